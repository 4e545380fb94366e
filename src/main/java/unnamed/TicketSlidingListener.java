/*
 * Recentres the map each time the ticket detail's sliding view collapses or expands, keeping the
 * current zoom. When collapsed, the ticket's longitude02/latitude02 point is put at the exact
 * centre. When expanded, the centre latitude is lowered by an offset so the point shows higher on
 * screen. This matches what TicketMapToggleListener does on a click.
 */
package unnamed;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TicketDetailActivity;
import com.renvivex.ticket.ui.SlidingView;

/**
 * 自定义的slideView监听器
 */
public class TicketSlidingListener implements SlidingView.OnCollapseListener {
    final TicketDetailActivity activity;

    /**
     *初始化TicketDetail活动
     * @param activity 运行的违章的所有信息的活动类
     */
    public TicketSlidingListener(TicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCollapseChanged(boolean b) {
        // While the map is null, a collapse change does nothing instead of throwing.
        if (TicketDetailActivity.getMap(activity) != null) {
            if (b) {
                // 收起状态下地图以违章位置为中心
                float longtitude = Float.parseFloat(TicketDetailActivity.getTicketInfo(activity).get("longitude02").toString());
                float latitude = Float.parseFloat(TicketDetailActivity.getTicketInfo(activity).get("latitude02").toString());
                TicketDetailActivity.getMap(activity).animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longtitude), TicketDetailActivity.getMap(activity).getCameraPosition().zoom));
            } else {
                // 展开状态下按详情高度偏移地图中心
                float longtitude = Float.parseFloat(TicketDetailActivity.getTicketInfo(activity).get("longitude02").toString());
                float latitude = Float.parseFloat(TicketDetailActivity.getTicketInfo(activity).get("latitude02").toString());
                // The offset is (mapHeight/2 - startY/2) / 2^zoom. For example, height 800,
                // start-y 200 and zoom 15 give (400 - 100) / 32768 ≈ 0.0092 degrees subtracted
                // from the latitude.
                latitude -= (float) ((TicketDetailActivity.getMapView(activity).getHeight() / 2 - activity.getResources().getDimension(R.dimen.ticketdetail_content_detail_starty) / 2) / Math.pow(2, TicketDetailActivity.getMap(activity).getCameraPosition().zoom));
                TicketDetailActivity.getMap(activity).animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longtitude), TicketDetailActivity.getMap(activity).getCameraPosition().zoom));
            }
        }
    }
}
