package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ConfigActivity;

/**
 * Starts a manual update check with the Wi-Fi-only limit cleared; results go to an
 * UpdateDialogCallback.
 */
public class UpdateClickListener implements View.OnClickListener{
    final ConfigActivity activity;

    public UpdateClickListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateManager.setWifiOnly(false);
        // The listener is set before checkUpdate so the result reaches this callback.
        UpdateManager.setListener(new UpdateDialogCallback(this));
        UpdateManager.checkUpdate(activity);
    }
}
