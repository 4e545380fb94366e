/*
 * Shows a dialog listing the activity's pick options for a new page background. The chosen index
 * goes to ProfileBackgroundOptionListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.renvivex.ticket.activity.ActivityActivity;

public class ProfileBackgroundClickListener implements View.OnClickListener {
    final ActivityActivity activity;

    public ProfileBackgroundClickListener(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle("更换个人主页背景")
                .setItems(ActivityActivity.getPickOptions(activity), new ProfileBackgroundOptionListener(this)).create().show();
    }
}
