package unnamed;

import com.renvivex.ticket.cache.entities.user.CachePassword;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The global route of modifypassword: once the server accepts it, the new password this request
 * sent is the one cached for the next login.
 */
public class PasswordResponseHandler extends BaseResponseHandler {

    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        cacheManager.set(CachePassword.class, response.request.params.get("newpassword"));
    }
}
