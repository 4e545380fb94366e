/*
 * On any message, adds one marker for each position in the marker manager's data cache, turns the
 * compass off, then empties both the view cache and the data cache.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.renvivex.ticket.activity.AroundActivity;

import java.util.Set;

import org.json.JSONObject;

public class AroundMarkerHandler extends Handler{
    final AroundActivity.MarkerManager holder;
    public AroundMarkerHandler(AroundActivity.MarkerManager holder) {
        this.holder = holder;
    }
    @Override
    public void handleMessage(Message message) {
        //先添加Markers
        for (LatLng key : (Set<LatLng>) AroundActivity.MarkerManager.getDataCache(holder).keySet()) {
            holder.addMarker(key, (JSONObject) AroundActivity.MarkerManager.getDataCache(holder).get(key));
        }
        AroundActivity.setCompassEnabled(holder.activity, false);
        //清空缓存
        AroundActivity.MarkerManager.getViewCache(holder).clear();
        AroundActivity.MarkerManager.getDataCache(holder).clear();
    }
}
