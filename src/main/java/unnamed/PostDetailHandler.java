/*
 * Fills the post detail screen from the server's reply. It sizes and loads the cover image, sets
 * the title, replaces the post list and its count, then posts two delayed follow-ups: a list
 * re-measure at 500 ms and a scroll to the requested reply at 1000 ms. On server error and on
 * failure the base class handles the error first, then the loading view is dismissed, as it is on
 * success.
 */
package unnamed;

import android.view.ViewGroup;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelPostActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailHandler extends BaseResponseHandler {
    final TravelPostActivity activity;

    public PostDetailHandler(TravelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject response) throws JSONException {
        TravelPostActivity.getLoadingView(activity).dismiss();
        JSONObject result = response.getJSONObject("result");
        // parse data
        JSONObject travelInfo = result.getJSONObject("travelinfo");
        ViewGroup.LayoutParams params = TravelPostActivity.getImageView(activity).getLayoutParams();
        params.width = TravelPostActivity.getImageView(activity).getWidth();
        // The height keeps the image's aspect ratio: a view 1080 pixels wide with aspect 1.5 gets
        // a height of 720.
        params.height = (int)(TravelPostActivity.getImageView(activity).getWidth() / travelInfo.getDouble("aspect"));
        TravelPostActivity.getImageView(activity).setLayoutParams(params);
        // The URL asks for the same width and height just set on the layout. PostImageLoadListener
        // shows the loading animation and then switches the scale type when the image arrives.
        TravelPostActivity.getImageLoader(activity).displayImage("http://" + activity.getResources().getString(R.string.qiniu_travelinfo) + activity.getResources().getString(R.string.qiniu_suffix) + travelInfo.getString("imagepath") + "?"+String.format(activity.getResources().getString(R.string.notificationdetail_suffix),TravelPostActivity.getImageView(activity).getWidth(),(int)(TravelPostActivity.getImageView(activity).getWidth() / travelInfo.getDouble("aspect"))), TravelPostActivity.getImageView(activity), TravelPostActivity.getCoverOptions(activity), new PostImageLoadListener(this));
        TravelPostActivity.getTitleView(activity).setText(travelInfo.getString("title") + " " + travelInfo.getString("subtitle"));

        // parse travel posts
        TravelPostActivity.getPosts(activity).clear();
        // Clearing first makes a reload replace the shown posts rather than add to them.
        TravelPostActivity.getPosts(activity).addAll(PostParser.toList(result.getJSONArray("posts")));

        TravelPostActivity.getPostCountView(activity).setText(String.valueOf(TravelPostActivity.getPosts(activity).size()));

        TravelPostActivity.getAdapter(activity).notifyDataSetChanged();
        // The delays set the order: the list is re-measured before the scroll, which depends on
        // the item heights.
        new ListRefreshHandler(this).sendEmptyMessageDelayed(0, 500);
        new ScrollToReplyHandler(this).sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onServerError(int code, String message, JSONObject result) throws JSONException {
        super.onServerError(code, message, result);
        TravelPostActivity.getLoadingView(activity).dismiss();
    }

    @Override
    protected void onFailure(Response response) {
        super.onFailure(response);
        TravelPostActivity.getLoadingView(activity).dismiss();
    }


}
