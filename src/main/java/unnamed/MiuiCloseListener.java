/*
 * Closes the MIUI activity held by the dialog with a fade, without marking the MIUI check as done.
 */
package unnamed;

import android.view.View;

class MiuiCloseListener implements View.OnClickListener {
	private final MiuiDialog dialog;
	
	public MiuiCloseListener(MiuiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.activity2.finish();
		
		// 透明度渐变动画
		dialog.activity2.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
