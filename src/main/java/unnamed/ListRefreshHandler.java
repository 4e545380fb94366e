/*
 * Re-measures the posts list's height from its children when its message is handled.
 * PostDetailHandler posts it 500 ms after notifying the adapter of the new posts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.TravelPostActivity;

class ListRefreshHandler extends Handler {
    final PostDetailHandler detailHandler;

    ListRefreshHandler(PostDetailHandler detailHandler) {
        this.detailHandler = detailHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        ListViewUtils.setListViewHeightBasedOnChildren(TravelPostActivity.getPostsList(detailHandler.activity));
    }
}
