package unnamed;

import com.renvivex.ticket.activity.BaseActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After a response, fetches the user's activity list when the inherited cacheManager says the user
 * is registered; the response object is not read.
 */
public class RegisteredActivityListCallback extends BaseResponseHandler {
    final BaseActivity activity;

    public RegisteredActivityListCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject object) throws JSONException {
        if (cacheManager.getBoolean(CacheIsRegistered.class)) {
            Request req = new Request(ServerConfig.serverUrl + "user/1/activity/list.php");
            activity.httpClient.execute(req);
        }

    }

}
