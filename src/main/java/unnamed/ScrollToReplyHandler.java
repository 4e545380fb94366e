/*
 * Scrolls the post detail screen once the posts are shown. If the activity has a target post id,
 * it finds that post's index and scrolls to the space layout's height plus ListViewUtils' item
 * height for that index. Otherwise it restores the float scrollY intent extra when that is
 * non-zero.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.TravelPostActivity;

import java.util.Map;

class ScrollToReplyHandler extends Handler {
    final PostDetailHandler detailHandler;

    ScrollToReplyHandler(PostDetailHandler detailHandler) {
        this.detailHandler = detailHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        // An empty post list falls through to the scrollY branch even when a post id is set. An id
        // that matches no post causes no scroll.
        if (TravelPostActivity.getPostId(detailHandler.activity) != 0 && TravelPostActivity.getPosts(detailHandler.activity).size() > 0) {
            for (int i = 0; i < TravelPostActivity.getPosts(detailHandler.activity).size(); i++) {
                if (TravelPostActivity.getPostId(detailHandler.activity) == Integer.parseInt(((Map) TravelPostActivity.getPosts(detailHandler.activity).get(i)).get("id").toString())) {
                    // 获得内容区高度
                    int offsetHeight = ListViewUtils.getHeightForItems(TravelPostActivity.getPostsList(detailHandler.activity), i) + TravelPostActivity.getSpaceLayout(detailHandler.activity).getHeight();
                    TravelPostActivity.getScrollView(detailHandler.activity).smoothScrollTo(0, offsetHeight);
                    break;
                }
            }
        } else {
            if (detailHandler.activity.getIntent().getFloatExtra("scrollY", 0) != 0) {
                TravelPostActivity.getScrollView(detailHandler.activity).smoothScrollTo(0, (int) detailHandler.activity.getIntent().getFloatExtra("scrollY", 0));
            }
        }
    }

}
