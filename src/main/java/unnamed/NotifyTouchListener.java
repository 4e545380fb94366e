package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsNotify;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

/**
 * Toggles the notify setting when the finger lifts, or opens login for a user who is not
 * registered.
 */
public class NotifyTouchListener implements View.OnTouchListener {
    final ConfigActivity activity;

    public NotifyTouchListener(ConfigActivity configActivity) {
        activity = configActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        boolean flag = true;
        // Other actions return false, so the view itself must consume ACTION_DOWN for this
        // ACTION_UP to be delivered.
        if(e.getAction() == MotionEvent.ACTION_UP)
        {

            if (!activity.cache.getBoolean(CacheIsRegistered.class)) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);

            }
            else
            {
                // Flips and stores the cached flag, then posts it, e.g. false becomes true and
                // "isnotify" is sent as "1".
                boolean isNotify = !activity.cache.getBoolean(CacheIsNotify.class);
                activity.cache.set(CacheIsNotify.class, Boolean.valueOf(isNotify));
                Request req = new Request(ServerConfig.serverUrl + "2/config.php");
                req.params.put("isnotify", isNotify ? "1" : "0");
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
