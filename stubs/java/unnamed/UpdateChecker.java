package unnamed;

import android.content.Context;

/**
 * Stand-in for the update service's forced-update check: there is never a forced update, so the
 * listener is never asked to confirm.
 */
public class UpdateChecker {
	final Context context;
	ConfirmDialog.Callback listener;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	public void setListener(ConfirmDialog.Callback listener) {
		this.listener = listener;
	}

	public void check() {
	}
}
