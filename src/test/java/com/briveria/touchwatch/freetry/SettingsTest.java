/*
 * Robolectric tests for the settings screen, whose list rows hold the colour buttons (row 0) and
 * the tutorial checkbox and help button (row 1). Each button opens a palette dialog. pick chooses
 * an entry by index and press hits a dialog button. The choice lands in the static
 * settings.backColor or settings.appBarColor, which later screens read when they style themselves.
 * The other tests cover the tutorial checkbox, the help screen and file deletion.
 */
package com.briveria.touchwatch.freetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	settings activity;

	@Before
	public void setUp() {
		main.tutorial = 0;
		// tapMode starts at 1 so the checkbox test can see the tutorial switch it to hold mode.
		main.tapMode = 1;
		settings.backColor = 0;
		settings.appBarColor = 217;
		activity = Robolectric.buildActivity(settings.class).setup().get();
	}

	View view(int row, int id) {
		// Rows are children laid out in listView, so row is a position on screen.
		return activity.listView.getChildAt(row).findViewById(id);
	}

	/** Opens the colour dialog of a settings button and presses one of its buttons. */
	static void press(View button, int which) {
		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pick(View button, int slot) {
		button.performClick();
		// clickOnItem picks palette entry slot as if the user tapped it in the list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(slot);
	}

	@Test
	public void backgroundColourChoiceColoursLaterScreens() {
		pick(view(0, R.id.backcolor), 27);
		assertEquals(27, settings.backColor);
		// A main screen built after the choice reads backColor 27 and gets the two-colour gradient
		// checked below.
		main later = Robolectric.buildActivity(main.class).setup().get();
		int[] gradient = ((GradientDrawable) later.findViewById(R.id.mainLayout).getBackground()).getColors();
		assertArrayEquals(new int[] {Color.rgb(100, 150, 200), Color.rgb(50, 100, 150)}, gradient);
		// With no entry picked, the positive button leaves backColor at 64.
		press(view(0, R.id.backcolor), DialogInterface.BUTTON_POSITIVE);
		assertEquals(64, settings.backColor);
	}

	@Test
	public void appBarColourTakesPaletteRandomOrTransparent() {
		View button = view(0, R.id.barcolor);
		pick(button, 182);
		assertEquals(182, settings.appBarColor);
		// The chosen colour is also painted on the button itself.
		assertEquals(Color.argb(75, 250, 0, 100), ((ColorDrawable) button.getBackground()).getColor());
		press(button, DialogInterface.BUTTON_POSITIVE);
		assertEquals(216, settings.appBarColor);
		// The negative button sets 217, the value setUp starts from, and clears the button to
		// transparent.
		press(button, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(217, settings.appBarColor);
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) button.getBackground()).getColor());
	}

	@Test
	public void tutorialCheckBoxTurnsTheTutorialOnInHoldModeAndOff() {
		CheckBox check = (CheckBox) view(1, R.id.checkView);
		// Unchecked at first because setUp turns the tutorial off.
		assertFalse(check.isChecked());
		// Turning the tutorial on also forces hold mode (tapMode 0), since the tutorial starts
		// with the hold step.
		check.performClick();
		assertEquals(1, main.tutorial);
		assertEquals(0, main.tapMode);
		check.performClick();
		assertEquals(0, main.tutorial);
	}

	@Test
	public void helpButtonOpensHelpInTheChosenColours() {
		settings.backColor = 27;
		settings.appBarColor = 182;
		view(1, R.id.helpFile).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(help.class.getName(), intent.getComponent().getClassName());
		// The help screen is built from the intent the button sent. Its window takes the same
		// colour as app bar entry 182, and its layout takes the same gradient as background 27.
		help screen = Robolectric.buildActivity(help.class, intent).setup().get();
		GradientDrawable window = (GradientDrawable) screen.getWindow().getDecorView().getBackground();
		assertEquals(Color.argb(75, 250, 0, 100), window.getColor().getDefaultColor());
		int[] gradient = ((GradientDrawable) screen.helpLayout.getBackground()).getColors();
		assertArrayEquals(new int[] {Color.rgb(100, 150, 200), Color.rgb(50, 100, 150)}, gradient);
		assertTrue(((TextView) screen.helpLayout.getChildAt(0)).getText().toString().contains("Tap mode"));
	}

	@Test
	public void openFileDeletesTheFileAndSaysSo() throws Exception {
		File file = new File(activity.getFilesDir(), "runs.txt");
		assertTrue(file.createNewFile());
		// openFile removes the named file from the app's files directory and confirms it with a
		// toast naming the file.
		activity.openFile("runs.txt");
		assertFalse(file.exists());
		assertEquals("runs.txt is deleted successfully", ShadowToast.getTextOfLatestToast());
	}
}
