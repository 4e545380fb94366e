package unnamed;

import com.renvivex.ticket.cache.entities.user.CacheUserName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The global route of modifyusernameverify. That request carries only the code, so the new user
 * name comes from the reply.
 */
public class UsernameResponseHandler extends BaseResponseHandler {

    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        cacheManager.set(CacheUserName.class, json.getJSONObject("result").getString("username"));
    }
}
