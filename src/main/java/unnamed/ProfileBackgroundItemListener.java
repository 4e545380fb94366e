/*
 * Handles a pick in the background dialog by starting CaptureActivity with type 1, the chosen
 * index as origin, and request code 2. Request code 2 keeps this result apart from the avatar
 * flow's code 1.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

class ProfileBackgroundItemListener implements
		android.content.DialogInterface.OnClickListener {

	ProfileBackgroundItemListener(ProfileBackgroundMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(menuListener.activity,
				com.renvivex.ticket.activity.CaptureActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("origin", which);
		menuListener.activity.startActivityForResult(intent, 2);
	}

	final ProfileBackgroundMenuListener menuListener;

}
