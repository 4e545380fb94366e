package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsNotification;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

/**
 * Toggles the notification setting on finger-up, or sends an unregistered user to login instead.
 */
public class NotificationTouchListener implements View.OnTouchListener {
    final ConfigActivity activity;

    public NotificationTouchListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        boolean flag = true;
        // Only ACTION_UP is consumed; returning false for ACTION_DOWN means the view must consume
        // the down itself, e.g. by being clickable, for this up to arrive.
        if(e.getAction() == MotionEvent.ACTION_UP)
        {

            if (!activity.cache.getBoolean(CacheIsRegistered.class)) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);

            }
            else
            {
                // Flips the cached flag and sends the new value, e.g. cached true becomes false
                // and "isnotification" is sent as "0"; the reply is not read here.
                final boolean isNotification = !activity.cache.getBoolean(CacheIsNotification.class);
                activity.cache.set(CacheIsNotification.class, Boolean.valueOf(isNotification));
                Request req = new Request(ServerConfig.serverUrl + "2/config.php");
                req.params.put("isnotification", isNotification ? "1" : "0");
                activity.httpClient.execute(req);
            }
        }
        else
        {
            flag = false;
        }
        return flag;
    }
}
