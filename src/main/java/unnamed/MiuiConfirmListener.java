/*
 * Marks the MIUI check as done in the shared cache, then closes the dialog's activity with the
 * same fade as the close button.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.cache.entities.other.CacheIsMIUIChecked;

class MiuiConfirmListener implements View.OnClickListener {
	private final MiuiDialog dialog;
	
	public MiuiConfirmListener(MiuiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		CacheManager.getInstance().set(CacheIsMIUIChecked.class, true);
		dialog.activity2.finish();
		dialog.activity2.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
