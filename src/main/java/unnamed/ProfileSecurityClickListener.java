/*
 * Opens SecurityActivity from the profile screen with a plain startActivity, so no result returns
 * to ProfileActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ProfileActivity;

public class ProfileSecurityClickListener implements
		android.view.View.OnClickListener {

	public ProfileSecurityClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				com.renvivex.ticket.activity.SecurityActivity.class);
		activity.startActivity(intent);
	}

	final ProfileActivity activity;

}
