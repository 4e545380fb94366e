/*
 * Callback for the nickname update: a successful reply closes the nickname screen, while server
 * errors get only the inherited handling and leave it open.
 */
package unnamed;

import com.renvivex.ticket.activity.NickNameActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameResponseCallback extends BaseResponseHandler {

    final NickNameActivity activity;

    public NickNameResponseCallback(NickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject resultObject) throws JSONException {
        activity.finish();
    }
}
