/*
 * Handles a share click on ticket detail. If the latitude is 1.0 or less, it shows a long toast
 * and stops. Otherwise it asks the map for a screenshot and logs a "TicketShare" event.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.TicketDetailActivity;

/**
 * 违章详情页点击分享响应事件
 */
public class TicketShareClickListener implements View.OnClickListener {
    // 该事件所在的Activity
    final TicketDetailActivity activity;

    /**
     * 初始事件所在的Activity
     * @param activity 违章点击分享所在详情的Activity页
     */
    public TicketShareClickListener(TicketDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击分享处理
     * @param v  所选分享按键
     */
    @Override
    public void onClick(View v) {
        if (TicketDetailActivity.getLatitude(activity) <= 1.0) {
            Toast.makeText(activity, "信息不完整，无法分享该违章", Toast.LENGTH_LONG).show();
            return;
        }
        // The activity is passed as the screenshot listener, so the captured image is handled
        // there.
        TicketDetailActivity.getMap(activity).getMapScreenShot(activity);
        Analytics.onEvent(activity, "TicketShare");
    }
}
