/*
 * Recomputes the post list view's height from its rows; DetailLoadCallback posts this 500 ms after
 * filling the list, before ScrollToCommentHandler scrolls.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.NotificationDetailActivity;

class ScrollHandler extends Handler {
    final DetailLoadCallback outer;

    ScrollHandler(DetailLoadCallback detailLoadCallback) {
        this.outer = detailLoadCallback;
    }

    @Override
    public void handleMessage(Message message) {
        ListViewUtils.setListViewHeightBasedOnChildren(this.outer.activity.getPostListView());
    }
}
