/*
 * Stand-in for the share progress dialog of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while the share board shares.
 */
public class ShareProgressDialog extends ProgressDialog {

	public ShareProgressDialog(Context context) {
		super(context);
	}
}
