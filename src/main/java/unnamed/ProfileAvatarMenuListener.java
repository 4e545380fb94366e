/*
 * Shows an untitled list of the activity's avatar source items. A pick goes to
 * ProfileAvatarItemListener, which starts the capture screen.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ProfileActivity;

public class ProfileAvatarMenuListener implements View.OnClickListener {

	public ProfileAvatarMenuListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new android.app.AlertDialog.Builder(activity).setTitle("").setItems(
				ProfileActivity.getAvatarSourceItems(activity),
				new ProfileAvatarItemListener(this)).create().show();
	}

	final ProfileActivity activity;

}
