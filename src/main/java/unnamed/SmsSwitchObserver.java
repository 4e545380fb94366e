/*
 * Redraws the SMS switch from the cached flag on change and shows the no-SMS view only while SMS
 * is off.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsSMS;

import java.util.Observable;
import java.util.Observer;

public class SmsSwitchObserver implements Observer {
    final ConfigActivity activity;

    public SmsSwitchObserver(ConfigActivity configActivity) {
        activity = configActivity;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (this.activity.cache.getBoolean(CacheIsSMS.class) == true) {
            ConfigActivity.getSmsSwitch(activity).setBackgroundResource(R.drawable.config_switcher_on);
            // INVISIBLE hides the view but keeps its layout space, so the screen does not shift
            // when toggled.
            ConfigActivity.getNoSmsSwitch(activity).setVisibility(View.INVISIBLE);
        } else {
            ConfigActivity.getSmsSwitch(this.activity).setBackgroundResource(R.drawable.config_switcher_off);
            ConfigActivity.getNoSmsSwitch(activity).setVisibility(View.VISIBLE);
        }
        ((AnimationDrawable)ConfigActivity.getSmsSwitch(this.activity).getBackground()).start();
    }

}
