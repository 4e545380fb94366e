/*
 * Handles the rank reply for RankActivity. On success it dismisses the loading view, caches the
 * result object as a string and applies it to the screen.
 */
package unnamed;

import com.renvivex.ticket.activity.RankActivity;
import com.renvivex.ticket.cache.entities.other.CacheRank;

import org.json.JSONException;
import org.json.JSONObject;

public class RankResponseHandler extends BaseResponseHandler {

	public RankResponseHandler(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONObject json) throws JSONException {

		RankActivity.getLoadingView(activity).dismiss();
		// getJSONObject throws JSONException when result is missing, and by then the loading view
		// is already dismissed.
		JSONObject resultObj = json.getJSONObject("result");
		cacheManager.set(CacheRank.class, resultObj.toString());
		RankActivity.applyRanking(activity, resultObj);

	}

	@Override
	protected void onServerError(int errorID, String message,
			JSONObject response) throws JSONException {
		// Both failure paths run the base handling first and then dismiss the loading view.
		super.onServerError(errorID, message, response);
		RankActivity.getLoadingView(activity).dismiss();
	}

	@Override
	protected void onFailure(Response response) {
		super.onFailure(response);
		RankActivity.getLoadingView(activity).dismiss();
	}

	final RankActivity activity;

}
