/*
 * Shows a dialog listing the activity's pick options for a new avatar. The chosen index goes to
 * AvatarPickOptionListener, which opens the capture screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.renvivex.ticket.activity.ActivityActivity;

public class AvatarPickClickListener implements View.OnClickListener{
    final ActivityActivity activity;
    public AvatarPickClickListener(ActivityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle("更换头像")
                .setItems(ActivityActivity.getPickOptions(activity), new AvatarPickOptionListener(this)).create().show();
    }
}
