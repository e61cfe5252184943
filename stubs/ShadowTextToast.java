// Stand-in for the host: on a device, Toast.makeText gives an app that targets SDK 25 a toast with
// its text view, which main and settings style through getView(). Robolectric's ShadowToast leaves
// getView() null; this shadow, registered in robolectric.properties, gives the toast its text view.
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		// This is a bare TextView, whereas a device's Toast.makeText inflates the platform toast
		// layout.
		TextView view = new TextView(context);
		view.setText(text);
		toast.setView(view);
		return toast;
	}
}
