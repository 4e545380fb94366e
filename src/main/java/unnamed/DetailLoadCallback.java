/*
 * Fills the notification detail screen from a successful load response. It hides the overshow
 * layout and the loading view, sets the title, date, origin and post count, stores the contents
 * array, and replaces the comment list with the parsed posts. Two delayed handlers follow:
 * ScrollHandler at 500 ms resizes the post list, then ScrollToCommentHandler at 1000 ms scrolls,
 * so scrolling uses the resized heights.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.NotificationDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailLoadCallback extends BaseResponseHandler {
    final NotificationDetailActivity activity;

    public DetailLoadCallback(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    protected void handleResult(JSONObject response) throws JSONException {
        this.activity.getOvershowLayout().setVisibility(View.GONE);
        this.activity.getLoadingView().dismiss();
        JSONObject result = response.getJSONObject("result");
        // The title shown is setReplyPrefix's return value for the title string, not the raw
        // string.
        this.activity.getTitleView().setText(this.activity.setReplyPrefix(result.getString("title")));
        this.activity.getTimestampView().setText(DateUtil.format(result.getInt("timestamp"), "yyyy-MM-dd"));
        this.activity.getOriginView().setText(result.getString("origin"));
        this.activity.setContentItems(result.getJSONArray("contents"));
        // Exactly one content item hides the image-size view and calls refreshContents(true); zero
        // or several items hide the share button and call refreshContents(false).
        if (this.activity.getContentItems().length() == 1) {
            this.activity.getImageSizeView().setVisibility(View.GONE);
            this.activity.refreshContents(true);
        } else {
            this.activity.getShareButton().setVisibility(View.GONE);
            this.activity.refreshContents(false);
        }
        this.activity.getPostCountView().setText(result.getString("postcount"));
        JSONArray posts = result.getJSONArray("posts");
        this.activity.getCommentList().clear();
        this.activity.getCommentList().addAll(PostParser.toList(posts));
        this.activity.getCommentAdapter().notifyDataSetChanged();
        new ScrollHandler(this).sendEmptyMessageDelayed(0, 500);
        new ScrollToCommentHandler(this).sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onServerError(int code, String message, JSONObject response) throws JSONException {
        // On server errors and failures only the loading view is dismissed; the overshow layout
        // stays visible.
        super.onServerError(code, message, response);
        this.activity.getLoadingView().dismiss();
    }

    @Override
    protected void onFailure(Response response) {
        super.onFailure(response);
        this.activity.getLoadingView().dismiss();
    }
}
