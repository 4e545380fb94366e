/*
 * Redraws the notify switch from the cached flag on any change it observes, ignoring the arguments
 * passed in.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsNotify;

import java.util.Observable;
import java.util.Observer;

public class NotifySwitchObserver implements Observer {
    final ConfigActivity activity;

    public NotifySwitchObserver(ConfigActivity configActivity) {
        activity = configActivity;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (this.activity.cache.getBoolean(CacheIsNotify.class) == true) {
            ConfigActivity.getNotifySwitch(activity).setBackgroundResource(R.drawable.config_switcher_on);
        } else {
            ConfigActivity.getNotifySwitch(this.activity).setBackgroundResource(R.drawable.config_switcher_off);
        }
        ((AnimationDrawable)ConfigActivity.getNotifySwitch(this.activity).getBackground()).start();



    }
}
