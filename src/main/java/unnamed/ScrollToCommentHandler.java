/*
 * Runs 1000 ms after DetailLoadCallback fills the comment list, after ScrollHandler has resized
 * it, and moves the scroll view to the comment whose id equals getPostId.
 */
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
        int i = 0;
        // A post id of 0 or an empty list restores the intent's "scrollY" float, cast to int; when
        // that extra is missing or 0, the position stays as it is.
        if (this.outer.activity.getPostId().intValue() == 0 || this.outer.activity.getCommentList().size() <= 0) {
            if (this.outer.activity.getIntent().getFloatExtra("scrollY", 0.0f) != 0.0f) {
                this.outer.activity.getScrollView().smoothScrollTo(0, (int) this.outer.activity.getIntent().getFloatExtra("scrollY", 0.0f));
            }
        } else {
            // Searches the list in order by id. A match at index 2 scrolls to
            // getHeightForItems(list, 2) plus the share content layout's height; if nothing
            // matches, the position stays unchanged.
            while (i < this.outer.activity.getCommentList().size()) {
                if (this.outer.activity.getPostId().intValue() == Integer.parseInt(((Map) this.outer.activity.getCommentList().get(i)).get("id").toString())) {
                    this.outer.activity.getScrollView().smoothScrollTo(0, ListViewUtils.getHeightForItems(this.outer.activity.getPostListView(), i) + this.outer.activity.getShareContentLayout().getHeight());
                    return;
                }
                i++;
            }
        }
    }
}
