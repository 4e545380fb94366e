/*
 * Shows a titled list dialog that reuses the activity's avatar source items. A pick goes to
 * ProfileBackgroundItemListener, which starts capture with type 1.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ProfileActivity;

public class ProfileBackgroundMenuListener implements View.OnClickListener {

	public ProfileBackgroundMenuListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new android.app.AlertDialog.Builder(activity).setTitle("\u66f4\u6362\u4e2a\u4eba\u4e3b\u9875\u80cc\u666f")
				.setItems(ProfileActivity.getAvatarSourceItems(activity),
						new ProfileBackgroundItemListener(this))
				.create().show();
	}

	final ProfileActivity activity;

}
