/*
 * Recentres the ticket map on the ticket's longitude02/latitude02 point at the current zoom when
 * the map control is clicked. If the detail view is collapsed, the point becomes the exact centre.
 * If it is expanded, the centre latitude is lowered by an offset, so the point shows higher on
 * screen. TicketSlidingListener repeats the same two computations.
 */
package unnamed;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TicketDetailActivity;

/**
 * 点击地图控件上触发的事件
 */
public class TicketMapToggleListener implements View.OnClickListener {
    final TicketDetailActivity activity;

    /**
     * 初始化触发点击事件的Activity
     * @param activity  触发点击事件的Activity
     */
    public TicketMapToggleListener(TicketDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 当地图触发点击事件响应
     * @param v
     */
    @Override
    public void onClick(View v) {
        float longitude;
        float latitude;// 纬度
        // 详情是否处于收起状态
        if (TicketDetailActivity.getDetailView(activity).isCollapsed()) {
            longitude = Float.parseFloat(TicketDetailActivity.getTicketInfo(activity).get("longitude02").toString());
            latitude = Float.parseFloat(TicketDetailActivity.getTicketInfo(activity).get("latitude02").toString());
            // Only the centre changes; the zoom is read back from the current camera position.
            TicketDetailActivity.getMap(activity).animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), TicketDetailActivity.getMap(activity).getCameraPosition().zoom));
        } else {
            longitude = Float.parseFloat(TicketDetailActivity.getTicketInfo(activity).get("longitude02").toString());
            latitude = Float.parseFloat(TicketDetailActivity.getTicketInfo(activity).get("latitude02").toString());
            // The offset is (mapHeight/2 - startY/2) / 2^zoom, where mapHeight/2 is integer
            // division. For example, height 1000, start-y 400 and zoom 16 give (500 - 200) / 65536
            // ≈ 0.0046 degrees.
            latitude -= (float) ((TicketDetailActivity.getMapView(activity).getHeight() / 2 - activity.getResources().getDimension(R.dimen.ticketdetail_content_detail_starty) / 2) / Math.pow(2, TicketDetailActivity.getMap(activity).getCameraPosition().zoom));
            TicketDetailActivity.getMap(activity).animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), TicketDetailActivity.getMap(activity).getCameraPosition().zoom));
        }
    }
}
