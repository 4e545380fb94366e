/*
 * Opens the capture screen for an avatar, with type 0 and the tapped option index as origin. It
 * uses request code 1, while the background pickers use code 2, so the activity can tell the
 * results apart.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvivex.ticket.activity.CaptureActivity;

class AvatarPickOptionListener implements DialogInterface.OnClickListener {
    final AvatarPickClickListener owner;
    AvatarPickOptionListener(AvatarPickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.activity, CaptureActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("origin", which);
        owner.activity.startActivityForResult(intent, 1);
    }
}
