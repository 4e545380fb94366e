package unnamed;

import com.renvivex.ticket.activity.NotificationDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the notification detail screen from a loaded "result" object. Any missing key throws
 * JSONException partway through, leaving earlier fields filled.
 */
public class DetailLoadCallback extends BaseResponseHandler {
    final NotificationDetailActivity activity;

    public DetailLoadCallback(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    protected void handleResult(JSONObject response) throws JSONException {
        // 8 is View.GONE. The overlay is only hidden on success; the error paths below hide just
        // the loading view.
        NotificationDetailActivity.getOvershowLayout(this.activity).setVisibility(8);
        this.activity.getLoadingView().dismiss();
        JSONObject result = response.getJSONObject("result");
        // The title goes through setReplyPrefix before it is shown.
        NotificationDetailActivity.getTitleView(this.activity).setText(NotificationDetailActivity.setReplyPrefix(this.activity, result.getString("title")));
        NotificationDetailActivity.getTimestampView(this.activity).setText(DateUtil.format(result.getInt("timestamp"), "yyyy-MM-dd"));
        NotificationDetailActivity.getOriginView(this.activity).setText(result.getString("origin"));
        NotificationDetailActivity.setContentItems(this.activity, result.getJSONArray("contents"));
        // Exactly one content item hides the image-size view; zero or several hide the share
        // button instead.
        if (NotificationDetailActivity.getContentItems(this.activity).length() == 1) {
            NotificationDetailActivity.getImageSizeView(this.activity).setVisibility(8);
            NotificationDetailActivity.refreshContents(this.activity, true);
        } else {
            NotificationDetailActivity.getShareButton(this.activity).setVisibility(8);
            NotificationDetailActivity.refreshContents(this.activity, false);
        }
        NotificationDetailActivity.getPostCountView(this.activity).setText(result.getString("postcount"));
        JSONArray posts = result.getJSONArray("posts");
        // Clearing first keeps a reload from duplicating posts already in the list.
        NotificationDetailActivity.getCommentList(this.activity).clear();
        NotificationDetailActivity.getCommentList(this.activity).addAll(PostParser.toList(posts));
        NotificationDetailActivity.getCommentAdapter(this.activity).notifyDataSetChanged();
        // The list height is fixed at 500 ms, before the scroll at 1000 ms, because that scroll
        // offset is computed from item heights.
        new ScrollHandler(this).sendEmptyMessageDelayed(0, 500);
        new ScrollToCommentHandler(this).sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onServerError(int code, String message, JSONObject response) throws JSONException {
        super.onServerError(code, message, response);
        this.activity.getLoadingView().dismiss();
    }

    @Override
    protected void onFailure(Response response) {
        super.onFailure(response);
        this.activity.getLoadingView().dismiss();
    }
}
