/*
 * Handles the reply to an activity-list request. Failures are shown as a toast. On success it
 * stores the returned list and a flag saying whether any item is still unread, and the flag is
 * written only when it differs from the cached one.
 */
package unnamed;

import android.widget.Toast;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheActivity;
import com.renvivex.ticket.cache.entities.user.CacheHasActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListCallback implements Callback {
    private CacheManager cache = CacheManager.getInstance();

    @Override
    public void onResponse(Response response) {
        // Requests that carried a "userid" parameter are ignored here, so neither cache entry
        // changes for them.
        if (response.request.params.containsKey("userid"))
            return;
        if (!response.isSuccess()) {
            Toast.makeText(MainActivity.getInstance(),
                    "",
                    Toast.LENGTH_LONG).show();
        } else {
            try {
                JSONObject json = new JSONObject(response.body.toString());
                // A positive "error" code means the call was rejected; its message is logged and
                // shown, and the cache is left as it was.
                if (json.getInt("error") > 0) {
                    int errorCode = json.getInt("error");
                    String errorMsg = json.getString("errormsg");
                    Logger.error("error:\t\t" + errorCode + "\t\t" + errorMsg);
                    Toast.makeText(MainActivity.getInstance(), errorMsg,
                            Toast.LENGTH_LONG).show();
                } else {
                    JSONArray activities = json.getJSONArray("result");
                    // The whole array is cached as JSON text before scanning, so the list is
                    // stored even when every item is read.
                    cache.set(
                            CacheActivity.class,
                            activities.toString());
                    boolean hasActivity = false;
                    // Stops at the first item whose "isread" is 0. For isread values 1, 0, 1 the
                    // flag turns true at index 1 and the third item is never examined; an empty
                    // array leaves it false.
                    for (int i = 0; i <= activities.length() - 1; i++) {
                        JSONObject activity = activities.getJSONObject(i);
                        if (hasActivity
                                || activity
                                .getInt("isread") == 0)
                            hasActivity = true;
                        else
                            hasActivity = false;
                        if (hasActivity)
                            break;
                    }
                    // XOR is true only when the cached and new flags differ, so an unchanged value
                    // causes no write.
                    if (cache
                            .getBoolean(CacheHasActivity.class)
                            ^ hasActivity) {
                        cache.set(
                                CacheHasActivity.class,
                                hasActivity);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key is only logged, and cache writes made before the
                // failure stay.
                Logger.error(e.toString());
            }
        }
    }
}
