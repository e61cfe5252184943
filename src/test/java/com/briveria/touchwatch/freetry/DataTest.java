/*
 * Robolectric tests for the data screen, which lists the runs stored in main.o up to index main.i.
 * setUp seeds four runs (500, 300, 900, 300). rows reads every row's text from the adapter, sortBy
 * drives the sort action mode, and deleteRow long-presses a row and confirms the dialog. The tests
 * check each sort order, the index mapping behind ascending order, deletion from an unsorted and a
 * sorted list, and an empty list.
 */
package com.briveria.touchwatch.freetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.ActionMode;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	@Before
	public void setUp() {
		// main.o and main.i are static and outlive each test, so they are rebuilt here. With i =
		// 3, slots 0 to 3 hold runs and the rest of the 20 stay zero.
		main.o = new long[20];
		main.o[0] = 500;
		main.o[1] = 300;
		main.o[2] = 900;
		main.o[3] = 300;
		main.i = 3;
		// The colour settings are static as well, so they are reset to keep the screen's styling
		// the same in every test.
		settings.backColor = 0;
		settings.appBarColor = 217;
	}

	/**
	 * A null intent carries no sortMode extra, so the screen opens in its default order, newest
	 * first.
	 */
	static data start(Intent intent) {
		return Robolectric.buildActivity(data.class, intent).setup().get();
	}

	static String rows(data activity) {
		// Each row view is built from the adapter rather than read from listView's children, so
		// every position is read whether or not it is laid out.
		ListAdapter adapter = activity.listView.getAdapter();
		StringBuilder text = new StringBuilder();
		for (int row = 0; row < adapter.getCount(); row++)
			text.append(((TextView) adapter.getView(row, null, activity.listView).findViewById(R.id.data)).getText()).append(' ');
		// trim drops the trailing space, so an empty list gives "".
		return text.toString().trim();
	}

	/** Opens the sort bar from the menu, picks an order and checks the bar has closed. */
	static String sortBy(data activity, int order) {
		shadowOf(activity).clickMenuItem(R.id.sortButton);
		((ActionMode) activity.mActionMode).getMenu().performIdentifierAction(order, 0);
		assertNull(activity.mActionMode);
		return rows(activity);
	}

	static void deleteRow(data activity, int row) {
		// getChildAt counts laid-out rows, so row is a position on screen in the current sort
		// order, not a slot in main.o.
		activity.listView.getChildAt(row).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the delete posts further work to the main looper, and idle runs it before the
		// test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheRecordedRunsNewestFirst() {
		// Newest first walks the slots from i down to 0: o[3], o[2], o[1], o[0] gives 300 900 300
		// 500.
		assertEquals("300 900 300 500", rows(start(null)));
	}

	@Test
	public void sortBarReordersTheListInEachOrder() {
		data activity = start(null);
		assertEquals("300 300 500 900", sortBy(activity, R.id.ascending));
		assertEquals("900 500 300 300", sortBy(activity, R.id.descending));
		assertEquals("500 300 900 300", sortBy(activity, R.id.OldestFirst));
		assertEquals("300 900 300 500", sortBy(activity, R.id.RecentFirst));
	}

	@Test
	public void distributeMapsEqualValuesToDistinctSlots() {
		main.o = new long[] {5, 3, 5};
		main.i = 2;
		data activity = start(null);
		activity.sort(0);
		// In ascending order 3 comes before both 5s, and the two equal 5s get distinct positions 1
		// and 2 instead of sharing one.
		assertArrayEquals(new int[] {1, 0, 2}, activity.distribution);
	}

	@Test
	public void deleteRemovesThePressedRunAndReopensInTheSameOrder() {
		data activity = start(null);
		// Newest first, row 1 shows o[2] = 900. Its slot is closed up, leaving 500, 300, 300 with
		// slot 3 zeroed, the array still 20 long and i down to 2. The screen then restarts itself
		// with sortMode 2.
		deleteRow(activity, 1);
		assertArrayEquals(new long[] {500, 300, 300, 0}, Arrays.copyOf(main.o, 4));
		assertEquals(20, main.o.length);
		assertEquals(2, main.i);
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("sortMode", -1));
	}

	@Test
	public void deleteInAscendingOrderRemovesTheValueShownInThatRow() {
		// sortMode 0 is ascending (300 300 500 900), so row 3 shows 900. That same run goes,
		// giving the same array as the unsorted delete, and the restart keeps mode 0.
		data activity = start(new Intent().putExtra("sortMode", 0));
		deleteRow(activity, 3);
		assertArrayEquals(new long[] {500, 300, 300, 0}, Arrays.copyOf(main.o, 4));
		assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("sortMode", -1));
	}

	@Test
	public void showsNoRowsWhenThereAreNoRuns() {
		// An i of -1 means no slot holds a run.
		main.i = -1;
		assertEquals("", rows(start(null)));
	}
}
