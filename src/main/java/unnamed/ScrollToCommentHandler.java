package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.NotificationDetailActivity;

import java.util.Map;

class ScrollToCommentHandler extends Handler {
    final DetailLoadCallback outer;

    ScrollToCommentHandler(DetailLoadCallback detailLoadCallback) {
        this.outer = detailLoadCallback;
    }

    // Scrolls to the requested post if there is one, otherwise restores the passed scroll position.
    @Override
    public void handleMessage(Message message) {
        // When the post is not found, no scroll happens at all.
        int i = 0;
        if (NotificationDetailActivity.getPostId(this.outer.activity).intValue() == 0 || NotificationDetailActivity.getCommentList(this.outer.activity).size() <= 0) {
            // The float extra is truncated, e.g. 123.7 scrolls to 123. Zero means there is nothing
            // to restore.
            if (this.outer.activity.getIntent().getFloatExtra("scrollY", 0.0f) != 0.0f) {
                NotificationDetailActivity.getScrollView(this.outer.activity).smoothScrollTo(0, (int) this.outer.activity.getIntent().getFloatExtra("scrollY", 0.0f));
            }
        } else {
            while (i < NotificationDetailActivity.getCommentList(this.outer.activity).size()) {
                // Each post's "id" must parse as an int or this throws NumberFormatException.
                if (NotificationDetailActivity.getPostId(this.outer.activity).intValue() == Integer.parseInt(((Map) NotificationDetailActivity.getCommentList(this.outer.activity).get(i)).get("id").toString())) {
                    // The offset is the height of the items before index i plus the share content
                    // layout's height.
                    NotificationDetailActivity.getScrollView(this.outer.activity).smoothScrollTo(0, ListViewUtils.getHeightForItems(NotificationDetailActivity.getPostListView(this.outer.activity), i) + NotificationDetailActivity.getShareContentLayout(this.outer.activity).getHeight());
                    return;
                }
                i++;
            }
        }
    }
}
