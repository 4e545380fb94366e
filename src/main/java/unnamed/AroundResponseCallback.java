/*
 * Reads the reply for the nearby-map screen. When the debug_connection boolean resource is true,
 * the result string is parsed as JSON directly; otherwise it goes through the two codec steps
 * first. The locations and ticket categories are stored on the activity, and the locations are
 * passed to the marker manager.
 */
package unnamed;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.AroundActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AroundResponseCallback extends BaseResponseHandler{
    final AroundActivity activity;
    public AroundResponseCallback(AroundActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void handleResult(JSONObject root)
            throws JSONException {
        JSONObject result = null;
        // 开发阶段对数据不加密
        if (activity.getResources().getBoolean(R.bool.debug_connection)) {
            result = new JSONObject(root.getString("result"));
        } else {
            String jsonString = root.getString("result");
            try {
                // The string is taken as UTF-8 bytes, passed through the encoding step and then
                // the cipher step, and the output is read back as UTF-8 JSON.
                byte[] data = Codecs.cipher.decode(Codecs.encoding.decode(jsonString.getBytes("utf-8")));
                result = new JSONObject(new String(data, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.error(e.toString());
            }
        }
        AroundActivity.setLocationArray(activity, result.getJSONArray("locations"));
        // The compass is turned on here. The marker handler turns it off again after it has drawn
        // the cached markers.
        AroundActivity.setCompassEnabled(activity, true);
        AroundActivity.setTicketArray(activity, result.getJSONArray("ticketcategories"));
        AroundActivity.getMarkerManager(activity).updateMarkers(AroundActivity.getLocationArray(activity));
    }
}
