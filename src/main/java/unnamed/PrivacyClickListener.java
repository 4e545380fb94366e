/*
 * Opens the privacy screen from the config activity with a plain intent. No extras are passed, and
 * the config activity stays open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.activity.PrivacyActivity;

public class PrivacyClickListener implements View.OnClickListener {

    final ConfigActivity activity;

    public PrivacyClickListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
    }

}
