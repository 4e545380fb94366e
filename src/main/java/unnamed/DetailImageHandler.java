/*
 * Loads the travel cover image when its message arrives, building the URL from string resources,
 * the record's imagepath and a size suffix.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

class DetailImageHandler extends Handler {
	
	final TravelDetailCallback owner;
	final JSONObject info;
	
	DetailImageHandler(TravelDetailCallback owner, JSONObject info) {
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			// The width is the cover view's width when the message runs, and the height is width /
			// aspect: a 1080-wide cover with aspect 1.5 asks for 720.
			TravelDetailActivity.getImageLoader(owner.activity).displayImage(
					"http://"
							+ owner.activity.getResources().getString(R.string.qiniu_travelinfo)
							+ owner.activity.getResources().getString(R.string.qiniu_suffix)
							+ info.getString("imagepath")
							+ "?"
							+ String.format(
									owner.activity.getResources().getString(
											R.string.travelinfo_suffix),
									TravelDetailActivity.getCover(owner.activity).getWidth(),
									(int) (TravelDetailActivity.getCover(owner.activity).getWidth() / info
											.getDouble("aspect"))),
					TravelDetailActivity.getCover(owner.activity), TravelDetailActivity.getImageOptions(owner.activity),
					owner.activity);
		} catch (JSONException e) {
			// A missing imagepath or aspect is only logged, and the cover stays unloaded.
			Logger.error(e.toString());
		}
	}
}
