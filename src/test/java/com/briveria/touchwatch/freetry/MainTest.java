/*
 * Robolectric tests for main, the stopwatch screen. Touches on mainLayout start and stop a run in
 * hold mode or tap mode. The run's time is written into the static main.o at slot main.i and shown
 * in the timer view. Helpers send touches, move the clock on and let the background timer thread
 * post its ticks to the main looper. The tests also cover thread cleanup, the tutorial steps kept
 * in main.tutorial, the options menu, and the reset dialog.
 */
package com.briveria.touchwatch.freetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Before
	public void setUp() {
		// All run, mode and tutorial state is static and survives between tests. An i of -1 means
		// no run yet, so the first run goes to slot 0.
		main.o = new long[20];
		main.i = -1;
		main.tutorial = 0;
		main.tapMode = 0;
		settings.backColor = 0;
		settings.appBarColor = 217;
	}

	static void touch(main activity, int action) {
		// Both touches land at (10, 10) on mainLayout, the view whose listener drives the timer.
		// Down and up differ only in the action.
		activity.findViewById(R.id.mainLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	static void tap(main activity) {
		touch(activity, MotionEvent.ACTION_DOWN);
		touch(activity, MotionEvent.ACTION_UP);
	}

	/** Moves the clock on by ms, gives the timer thread a moment to tick, and runs its ticks. */
	static void elapse(long ms) {
		// Under Robolectric, SystemClock.sleep moves the simulated clock on at once. The real
		// Thread.sleep that follows gives the timer thread time to read the new clock and post a
		// tick.
		SystemClock.sleep(ms);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String timerText(main activity) {
		return ((TextView) activity.findViewById(R.id.timer)).getText().toString();
	}

	static Menu menuOf(main activity) {
		// A fresh MenuBuilder lets a test read which items onCreateOptionsMenu leaves visible in
		// the activity's current state.
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	@Test
	public void firstLaunchClearsRunsAndShowsZeroLaterLaunchKeepsThem() {
		main.o[0] = 500;
		main.i = 0;
		// Slot 0 and i are seeded before the first build. The screen still comes up with o[0] = 0
		// and i = -1, while the second build keeps the seeded 700 and 0.
		ActivityController<main> first = Robolectric.buildActivity(main.class).setup();
		assertEquals("0", timerText(first.get()));
		assertEquals(0, main.o[0]);
		assertEquals(-1, main.i);
		first.destroy();

		main.o[0] = 700;
		main.i = 0;
		Robolectric.buildActivity(main.class).setup();
		assertEquals(700, main.o[0]);
		assertEquals(0, main.i);
	}

	@Test
	public void holdModeTimesWhileHeldAndStopsOnRelease() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		touch(activity, MotionEvent.ACTION_DOWN);
		// 61500 ms covers a minute boundary. The display joins minutes, seconds and milliseconds
		// with no padding, so 61500 shows as 61500/60000 = 1, 61500/1000%60 = 1 and 61500%1000 =
		// 500, that is "1:1:500".
		elapse(61500);
		long run = main.o[0];
		assertTrue(run >= 61500);
		assertEquals(run / 60000 + ":" + run / 1000 % 60 + ":" + run % 1000, timerText(activity));
		touch(activity, MotionEvent.ACTION_UP);
		assertStopped(0);
	}

	/** The run in slot i has stopped: it no longer grows while the clock moves on. */
	static void assertStopped(int i) {
		// A first elapse(0) runs any tick still pending, so the snapshot is the final value and
		// only later growth would fail.
		elapse(0);
		long run = main.o[i];
		elapse(500);
		assertEquals(run, main.o[i]);
		assertEquals(i, main.i);
	}

	@Test
	public void stoppedRunsAndALeftScreenLeaveNoTimerThread() throws InterruptedException {
		// Threads that already exist are noted, so only timer threads started during this test are
		// checked.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		// In hold mode the tap starts and stops one run, and the down that follows leaves a second
		// run going while the activity is torn down.
		tap(controller.get());
		touch(controller.get(), MotionEvent.ACTION_DOWN);
		controller.pause().stop().destroy();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
				thread.join(1000);
				assertFalse(thread.isAlive());
			}
	}

	@Test
	public void modeToggleSwitchesHoldAndTapModeAndIcon() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		// The item goes straight to onOptionsItemSelected. Each call flips tapMode between 0 and 1
		// and sets the matching icon, checked by resource id.
		RoboMenuItem item = new RoboMenuItem(R.id.touch_tap);
		activity.onOptionsItemSelected(item);
		assertEquals(1, main.tapMode);
		assertEquals(R.drawable.touchdown_touchdown, shadowOf(item.getIcon()).getCreatedFromResId());
		activity.onOptionsItemSelected(item);
		assertEquals(0, main.tapMode);
		assertEquals(R.drawable.touchdown_touchup, shadowOf(item.getIcon()).getCreatedFromResId());
	}

	@Test
	public void tapModeStartsOnOneTapAndStopsOnTheNext() {
		main.tapMode = 1;
		main activity = Robolectric.buildActivity(main.class).setup().get();
		tap(activity);
		elapse(1200);
		assertTrue(main.o[0] >= 1200);
		tap(activity);
		assertStopped(0);
	}

	@Test
	public void tutorialLeadsFromHoldToTapModeAndEndsWithCool() {
		// Tutorial step 1 hides the action bar and changes the hint on press and on release. After
		// the release the bar shows so the mode toggle can be reached.
		main.tutorial = 1;
		main activity = Robolectric.buildActivity(main.class).setup().get();
		assertEquals("Touch & Hold (anywhere) to start the timer", activity.hint.getText());
		assertFalse(activity.getActionBar().isShowing());
		touch(activity, MotionEvent.ACTION_DOWN);
		assertEquals("Timer runs as long as you hold", activity.hint.getText());
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals("Now change the control mode", activity.hint.getText());
		assertTrue(activity.getActionBar().isShowing());

		// Switching to tap mode moves the tutorial to step 2. Two taps then end it with a toast,
		// and the full menu, reset included, comes back.
		shadowOf(activity).clickMenuItem(R.id.touch_tap);
		assertEquals("Now, in this mode, just tap to start the timer", activity.hint.getText());
		assertEquals(2, main.tutorial);
		assertEquals(1, main.tapMode);
		tap(activity);
		assertEquals("And just tap to stop it", activity.hint.getText());
		tap(activity);
		assertEquals("Cool!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.tutorial);
		assertTrue(activity.getActionBar().isShowing());
		assertTrue(menuOf(activity).findItem(R.id.reset).isVisible());
	}

	@Test
	public void tutorialStepTwoShowsItsHintAgainAfterRecreation() {
		// Step 2 with tap mode already on, as after the screen is recreated, shows the step 2 hint
		// again and still finishes after two taps.
		main.tutorial = 2;
		main.tapMode = 1;
		main activity = Robolectric.buildActivity(main.class).setup().get();
		assertEquals("Now, in this mode, just tap to start the timer", activity.hint.getText());
		tap(activity);
		assertEquals("And just tap to stop it", activity.hint.getText());
		tap(activity);
		assertEquals(0, main.tutorial);
	}

	@Test
	public void tutorialStepOneMenuShowsOnlyTheModeToggle() {
		// In step 1 the mode toggle is the only visible menu item.
		main.tutorial = 1;
		Menu menu = menuOf(Robolectric.buildActivity(main.class).setup().get());
		assertTrue(menu.findItem(R.id.touch_tap).isVisible());
		assertFalse(menu.findItem(R.id.dataPage).isVisible());
		assertFalse(menu.findItem(R.id.Settings).isVisible());
		assertFalse(menu.findItem(R.id.reset).isVisible());
	}

	@Test
	public void resetZeroesRunsAndTheNextRunGoesToSlotZero() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		main.o[0] = 100;
		main.o[1] = 200;
		main.i = 1;
		// Reset first asks for confirmation, and the positive button carries the "Delete All Data"
		// label.
		shadowOf(activity).clickMenuItem(R.id.reset);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete All Data", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, main.o[1]);
		// After the reset a new hold run goes to slot 0, so the reset also put i back to -1.
		touch(activity, MotionEvent.ACTION_DOWN);
		elapse(300);
		touch(activity, MotionEvent.ACTION_UP);
		assertStopped(0);
		assertTrue(main.o[0] >= 300);
	}

	@Test
	public void resetDuringATapModeRunDropsThatRunAndTheNextGoesToSlotZero() {
		main.tapMode = 1;
		main activity = Robolectric.buildActivity(main.class).setup().get();
		// This tap starts a run that is still going when reset is confirmed.
		tap(activity);
		shadowOf(activity).clickMenuItem(R.id.reset);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		elapse(300);
		// After the reset the first tap still counts as stopping the dropped run. The next tap
		// starts the run that assertStopped then finds in slot 0, and the last tap stops it.
		tap(activity);
		tap(activity);
		elapse(300);
		tap(activity);
		assertStopped(0);
	}

	@Test
	public void menuOpensDataAndSettings() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.dataPage);
		// getNextStartedActivity hands back the started intents one by one in order, so each check
		// sees the intent its own click sent.
		assertEquals(data.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.Settings);
		assertEquals(settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
