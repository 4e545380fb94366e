/*
 * Forwards a click to the config activity's observer by calling its perform method, and touches no
 * other state.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ConfigActivity;

public class ConfigActionClickListener implements View.OnClickListener {

    final ConfigActivity activity;

    public ConfigActionClickListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ConfigActivity.getConfigObserver(activity).perform();
    }

}
