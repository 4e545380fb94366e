/*
 * Shows an untitled list dialog of the activity's source options. A pick goes to
 * PreviewMenuItemListener, which reaches the activity through this listener's field.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.PreviewActivity;

public class PreviewMenuListener implements View.OnClickListener {

	public PreviewMenuListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		(new android.app.AlertDialog.Builder(activity)).setTitle("")
				.setItems(activity.getSourceOptions(),
						new PreviewMenuItemListener(this)).create().show();
	}

	final PreviewActivity activity;

}
