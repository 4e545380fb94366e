/*
 * Handles a message by initialising the ticket detail view, then either collapsing it or blocking
 * all touches on it. The choice depends on the activity's latitude.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.TicketDetailActivity;

public class TicketCollapseHandler extends Handler {
    final TicketDetailActivity activity;

    public TicketCollapseHandler(TicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // init() runs before either branch, so both paths act on a set-up view.
        TicketDetailActivity.getDetailView(activity).init();
        // 位置有效时收起详情，否则屏蔽详情视图的触摸
        if (TicketDetailActivity.getLatitude(activity) > 1.0) {
            TicketDetailActivity.getDetailView(activity).setCollapsed(true);
        } else {
            TicketDetailActivity.getDetailView(activity).setOnTouchListener(new TicketNoTouchListener(this));
        }
    }
}
