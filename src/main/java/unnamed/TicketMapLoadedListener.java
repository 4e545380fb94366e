/*
 * Once the AMap map has finished loading, moves its camera without animation to the latitude and
 * longitude passed at construction, at zoom level 16.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.renvivex.ticket.activity.TicketDetailActivity;

/**
 * 违章详情地图加载完成监听器
 */
public class TicketMapLoadedListener implements AMap.OnMapLoadedListener {
    // 触发加载地图的Activity
    final TicketDetailActivity activity;
    // 纬度
    final float latitude;
    // 经度
    final float longitude;

    /**
     * 初始化参数
     * @param activity 触发加载地图所在的Activity
     * @param latitude 纬度
     * @param longitude 经度
     */
    public TicketMapLoadedListener(TicketDetailActivity activity, float latitude, float longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * 地图加载完成后移动视角到违章位置
     */
    @Override
    public void onMapLoaded() {
        // The coordinates used are the ones captured at construction, not values re-read from the
        // ticket info.
        TicketDetailActivity.getMap(activity).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16.0F));
    }
}
