/*
 * Loads a list item's image into its ImageView when its message arrives, building the URL from
 * string resources, the record's imagepath and a size suffix.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelListActivity;

import org.json.JSONObject;

public class ListImageHandler extends Handler {
	
	final TravelListActivity activity;
	
	final JSONObject info;
	
	final ImageView imageView;
	
	public ListImageHandler(TravelListActivity activity, JSONObject info,
			ImageView imageView) {
		this.activity = activity;
		this.info = info;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// The requested size is the view's width and height when the message runs, so a view
			// that hasn't been laid out yet asks for 0 × 0.
			TravelListActivity.getImageLoader(activity).displayImage(
					"http://"
							+ activity.getResources().getString(
									R.string.qiniu_travelinfo)
							+ activity.getResources().getString(
									R.string.qiniu_suffix)
							+ info.getString("imagepath")
							+ "?"
							+ String.format(
									activity.getResources().getString(
											R.string.travelinfo_suffix),
									imageView.getWidth(),
									imageView.getHeight()), imageView,
					TravelListActivity.getImageOptions(activity), activity);
		} catch (Exception e) {
			// Any failure, JSON or otherwise, is only logged.
			Logger.error(e.toString());
		}
	}
	
}
