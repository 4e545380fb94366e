/*
 * Copies a user-info reply into the cache: the name and password as strings, and the registered
 * state as true only when "isregistered" equals 1. A missing key throws JSONException before any
 * later fields are written.
 */
package unnamed;

import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponseHandler extends BaseResponseHandler {
    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        JSONObject result = json.getJSONObject("result");
        cacheManager.set(CacheUserName.class, result.getString("username"));
        cacheManager.set(CachePassword.class, result.getString("password"));
        cacheManager.set(CacheIsRegistered.class, result.getInt("isregistered") == 1);
    }
}
