/*
 * Stand-in for the dialog helpers of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.app.Dialog;

/**
 * Shows and closes dialogs without failing when their window is gone.
 */
public class DialogHelper {

	public static void show(Dialog dialog, boolean cancelable) {
		if (dialog == null || dialog.isShowing()) {
			return;
		}
		dialog.setCancelable(cancelable);
		try {
			dialog.show();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public static void dismiss(Dialog dialog) {
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		try {
			dialog.dismiss();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
