/*
 * Reacts to the car maintenance response for MainActivity. When carmaintain is 0, it stores 0 in
 * CacheCarMaintain and shows a long toast saying no maintenance service is available. Any other
 * value sets CacheHasCarMaintain to false and opens MaintainActivity.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.MaintainActivity;
import com.renvivex.ticket.cache.entities.other.CacheCarMaintain;
import com.renvivex.ticket.cache.entities.user.CacheHasCarMaintain;

import org.json.JSONException;
import org.json.JSONObject;

public class CarMaintainHandler extends BaseResponseHandler {
    final MainActivity activity;

    public CarMaintainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject rJSONResult) throws JSONException {

        JSONObject jsonObjectResult = rJSONResult.getJSONObject("result");
        if (jsonObjectResult.getInt("carmaintain") == 0) {
            this.cacheManager.set(CacheCarMaintain.class, 0);
            Toast.makeText(this.activity, "暂无保养服务", Toast.LENGTH_LONG).show();
        } else {
            this.cacheManager.set(CacheHasCarMaintain.class, false);
            Intent rIntent = new Intent(this.activity, MaintainActivity.class);
            // The whole response JSON travels as text in the response extra, so the receiving
            // screen must parse it again.
            rIntent.putExtra("response", rJSONResult.toString());
            this.activity.startActivity(rIntent);
        }
    }

    @Override
    protected void onServerError(int status, String message, JSONObject rJSONResult) throws JSONException {
        // Both failure overrides only defer to the base handler and add no screen changes.
        super.onServerError(status, message, rJSONResult);
    }

    @Override
    protected void onFailure(Response r) {
        super.onFailure(r);
    }
}
