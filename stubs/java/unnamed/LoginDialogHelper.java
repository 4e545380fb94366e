/*
 * Stand-in for the sign-in dialog of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.content.Context;

/**
 * Signs the user in to the user center. Sign-in is not part of this build: nobody is signed in
 * and no dialog is shown.
 */
public class LoginDialogHelper {

	public static boolean isLoggedIn(Context context) {
		return false;
	}

	public static void showLoginDialog(Context context) {
	}
}
