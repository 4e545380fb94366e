package unnamed;

import com.renvivex.ticket.activity.ActivityActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows another user's feed (user/1/activity/list.php with userid) in the list of that user's
 * page. The items have the fields of the own feed.
 */
public class HomeResponseHandler extends BaseResponseHandler {
    final ActivityActivity activity;

    public HomeResponseHandler(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleResult(JSONObject json) throws JSONException {
        ActivityActivity.getActivities(activity).clear();
        ActivityActivity.getActivities(activity).addAll(PostParser.toList(json.getJSONArray("result")));
        ActivityActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
