/*
 * Shows a confirmation dialog with an info icon. Its positive button runs
 * ProfileLogoutConfirmListener, and its negative button has no listener, so it only closes the
 * dialog.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ProfileActivity;

public class ProfileLogoutClickListener implements
		android.view.View.OnClickListener {

	public ProfileLogoutClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		(new android.app.AlertDialog.Builder(activity)).setTitle(
				"\u662f\u5426\u786e\u8ba4\u9000\u51fa\u767b\u5165").setIcon(
				android.R.drawable.ic_dialog_info).setPositiveButton("",
				new ProfileLogoutConfirmListener(this)).setNegativeButton("",
				null).show();
	}

	final ProfileActivity activity;

}
