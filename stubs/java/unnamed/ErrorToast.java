/*
 * Stand-in for the error toast of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user that a request failed, with its status code.
 */
public class ErrorToast {

	public static void show(Context context, int status, String message) {
		String text = message == null ? "[" + status + "]" : message + " [" + status + "]";
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
