/*
 * Stand-in for the user view binder of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.widget.TextView;

/**
 * Shows a user in a view.
 */
public class UserInfoBinder {

	public static void bind(TextView view, String profile) {
		view.setText(profile);
	}
}
