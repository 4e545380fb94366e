/*
 * Dismisses the controller's shareDialog on any click; the clicked view is not examined.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ShareController controller;

	DismissClickListener(ShareController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		controller.shareDialog.dismiss();
	}
}
