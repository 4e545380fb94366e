/*
 * Handles a successful post-add reply. The returned post is parsed and put first in the activity's
 * list, and the list is re-measured. The scroll view then moves to where the posts begin. Finally
 * the reply state (target id, input text and prefix) is cleared.
 */
package unnamed;

import android.widget.Toast;

import com.renvivex.ticket.activity.TravelPostActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PostAddResponseHandler extends BaseResponseHandler {
    final TravelPostActivity activity;

    public PostAddResponseHandler(TravelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject response) throws JSONException {
        JSONObject result = response.getJSONObject("result");
        TravelPostActivity.getPosts(activity).add(0, PostParser.toMap(result));
        TravelPostActivity.getAdapter(activity).notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(TravelPostActivity.getPostsList(activity));
        // The space layout's height is used as the scroll offset of the top of the posts list, the
        // same base ScrollToReplyHandler adds item heights to.
        TravelPostActivity.getScrollView(activity).smoothScrollTo(0, TravelPostActivity.getSpaceLayout(activity).getHeight());
        Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        TravelPostActivity.setReplyFlag(activity,0);
        TravelPostActivity.getReplyInput(activity).setText("");
        TravelPostActivity.setReplyTo(activity,null);
    }
}
