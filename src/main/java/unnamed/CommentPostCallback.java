package unnamed;

import android.widget.Toast;

import com.renvivex.ticket.activity.NotificationDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a freshly posted comment at the top and resets the reply state.
 */
public class CommentPostCallback extends BaseResponseHandler {
    final NotificationDetailActivity activity;

    public CommentPostCallback(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    protected void handleResult(JSONObject response) throws JSONException {
        JSONObject result = response.getJSONObject("result");
        NotificationDetailActivity.getCommentList(this.activity).add(0, PostParser.toMap(result));
        NotificationDetailActivity.getCommentAdapter(this.activity).notifyDataSetChanged();
        // Recomputed after notifyDataSetChanged so the new row is counted.
        ListViewUtils.setListViewHeightBasedOnChildren(NotificationDetailActivity.getPostListView(this.activity));
        // The share content layout's height is where the list begins, so this shows the new top
        // comment.
        NotificationDetailActivity.getScrollView(this.activity).smoothScrollTo(0, NotificationDetailActivity.getShareContentLayout(this.activity).getHeight());
        Toast.makeText(this.activity, "\u8bc4\u8bba\u5df2\u53d1\u8868", 1).show();
        // These three are reset together so BackspaceKeyListener never sees a leftover prefix.
        NotificationDetailActivity.setImageSizeMode(this.activity, 0);
        NotificationDetailActivity.getRelayInput(this.activity).setText("");
        NotificationDetailActivity.setNotificationId(this.activity, (String) null);
    }
}
