/*
 * Opens the capture screen for a background image, with type 1 and the tapped option index as
 * origin. It uses request code 2, while the avatar picker uses code 1, so the activity can tell
 * the results apart.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvivex.ticket.activity.CaptureActivity;

class ProfileBackgroundOptionListener implements DialogInterface.OnClickListener {
    final ProfileBackgroundClickListener owner;
    ProfileBackgroundOptionListener(ProfileBackgroundClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.activity, CaptureActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("origin", which);
        owner.activity.startActivityForResult(intent, 2);
    }
}
