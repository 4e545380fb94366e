/*
 * Opens the post screen for one travel, putting its id under the travelinfoid extra, the same key
 * the list screen uses when it opens the detail screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.TravelDetailActivity;
import com.renvivex.ticket.activity.TravelPostActivity;

public class TravelPostClickListener implements View.OnClickListener {
	
	final TravelDetailActivity activity;
	final String travelInfoId;
	
	public TravelPostClickListener(TravelDetailActivity activity, String travelInfoId) {
		this.activity = activity;
		this.travelInfoId = travelInfoId;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TravelPostActivity.class);
		intent.putExtra("travelinfoid", travelInfoId);
		activity.startActivity(intent);
	}

}
