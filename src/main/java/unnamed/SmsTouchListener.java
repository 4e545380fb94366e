package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheIsSMS;

/**
 * Toggles the SMS setting when the finger lifts, or opens login for an unregistered user.
 */
public class SmsTouchListener implements View.OnTouchListener {
    final ConfigActivity activity;

    public SmsTouchListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        boolean flag = true;
        // Other actions return false, so the view must consume ACTION_DOWN for this ACTION_UP to
        // reach the listener.
        if(e.getAction() == MotionEvent.ACTION_UP)
        {

            if (!activity.cache.getBoolean(CacheIsRegistered.class)) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);

            }
            else
            {
                // Flips the stored flag and posts it, e.g. cached false becomes true and "issms"
                // is sent as "1".
                boolean isSMS = !activity.cache.getBoolean(CacheIsSMS.class);
                activity.cache.set(CacheIsSMS.class, Boolean.valueOf(isSMS));
                Request req = new Request(ServerConfig.serverUrl + "2/config.php");
                req.params.put("issms", isSMS ? "1" : "0");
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
