package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsNotification;

import java.util.Observable;
import java.util.Observer;

/**
 * Redraws the notification switch from the cached flag whenever the observed value changes; the
 * observable and data arguments are ignored.
 */
public class NotificationSwitchObserver implements Observer {
    final ConfigActivity activity;

    public NotificationSwitchObserver(ConfigActivity configActivity) {
        activity = configActivity;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (this.activity.cache.getBoolean(CacheIsNotification.class) == true) {
            ConfigActivity.getNotificationSwitch(activity).setBackgroundResource(R.drawable.config_switcher_on);
        } else {
            ConfigActivity.getNotificationSwitch(this.activity).setBackgroundResource(R.drawable.config_switcher_off);
        }
        ((AnimationDrawable)ConfigActivity.getNotificationSwitch(this.activity).getBackground()).start();

    }
}
