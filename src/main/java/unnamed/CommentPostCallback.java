/*
 * Handles a successful comment post. PostParser.toMap parses the returned result object, which is
 * put at the top of the activity's comment list; the list view is then resized to its rows and the
 * scroll view glides to the share content layout's height. A fixed toast follows, and the reply
 * state is reset.
 */
package unnamed;

import android.widget.Toast;

import com.renvivex.ticket.activity.NotificationDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPostCallback extends BaseResponseHandler {
    final NotificationDetailActivity activity;

    public CommentPostCallback(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    protected void handleResult(JSONObject response) throws JSONException {
        JSONObject result = response.getJSONObject("result");
        this.activity.getCommentList().add(0, PostParser.toMap(result));
        this.activity.getCommentAdapter().notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(this.activity.getPostListView());
        this.activity.getScrollView().smoothScrollTo(0, this.activity.getShareContentLayout().getHeight());
        Toast.makeText(this.activity, "\u8bc4\u8bba\u5df2\u53d1\u8868", Toast.LENGTH_LONG).show();
        // Flag 0, empty text and a null prefix are reset together, so BackspaceKeyListener and
        // ReplyClickListener find no stale prefix.
        this.activity.setReplyFlag(0);
        this.activity.getRelayInput().setText("");
        this.activity.setReplyTo(null);
    }
}
