/*
 * Prints the main screen's timer text and hint after a Robolectric launch, to look at by hand
 * rather than to assert on.
 */
package com.briveria.touchwatch.freetry;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the launcher activity and prints what the screen shows: `mvn -q test -Dtest=Launch`. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		// setup runs the activity through create, start and resume, so both views hold the text
		// the screen starts with.
		main activity = Robolectric.buildActivity(main.class).setup().get();
		System.out.println(((TextView) activity.findViewById(R.id.timer)).getText());
		System.out.println(activity.hint.getText());
	}
}
