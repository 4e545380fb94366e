/*
 * Builds the travel list screen from a server result: travelinfos0 fills the swipeable carousel,
 * with one page and one indicator point per entry, and travelinfos1 fills the recommended list
 * below. Once both are built, the loading view is dismissed and the first auto-scroll is queued.
 * The error paths only dismiss the loading view, after the base class runs.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelListCallback extends BaseResponseHandler {
	
	final TravelListActivity activity;
	
	public TravelListCallback(TravelListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONObject RESP) throws JSONException {
		JSONObject result = RESP.getJSONObject("result");
		
		JSONArray array = result.getJSONArray("travelinfos0");
		TravelListActivity.setCurrentIndex(activity, 0);
		// Indices run from 0 to length − 1, so four entries give lastIndex 3 and an empty array
		// gives −1.
		TravelListActivity.setLastIndex(activity, array.length() - 1);
		for (int i = 0; i < array.length(); ++i) {
			JSONObject A = array.getJSONObject(i);
			TravelListActivity.getTravelIds(activity).add(A.getJSONObject("travelinfo").getString("id"));
			View B = TravelListActivity.createItemView(activity, A, 0);
			TravelListActivity.getFlipperLayout(activity).addView(B);
			// Each carousel page gets its own indicator point, kept in the points list in the same
			// order as the pages and travel ids.
			LinearLayout C = (LinearLayout)activity.inflater.inflate(R.layout.travelpoint, null);
			ImageView K = (ImageView)C.findViewById(R.id.travelpoint);
			TravelListActivity.getPointLayout(activity).addView(C);
			TravelListActivity.getPoints(activity).add(K);
		}
		TravelListActivity.refreshIndicator(activity);

		array = result.getJSONArray("travelinfos1");
		// An empty recommended array hides the whole section.
		if (array.length() <= 0) {
			TravelListActivity.getRecommendedLayout(activity).setVisibility(View.GONE);
		} else {
			for (int i = 0; i < array.length(); ++i) {
				JSONObject A = array.getJSONObject(i);
				View B = TravelListActivity.createItemView(activity, A, 1);
				TravelListActivity.getRecommendedLayout(activity).addView(B);
			}
		}
		
		TravelListActivity.getLoadingView(activity).dismiss();
		// Auto-scroll starts 5 s after the carousel is filled.
		TravelListActivity.getHandler(activity).sendEmptyMessageDelayed(0, 5 * 1000);
	}
	
	@Override
	protected void onServerError(int code, String description, JSONObject RESP) throws JSONException {
		super.onServerError(code, description, RESP);
		TravelListActivity.getLoadingView(activity).dismiss();
	}

	@Override
	protected void onFailure(Response response) {
		super.onFailure(response);
		TravelListActivity.getLoadingView(activity).dismiss();
	}
	
}
