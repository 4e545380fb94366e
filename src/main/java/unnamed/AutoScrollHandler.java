package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.TravelListActivity;

public class AutoScrollHandler extends Handler {
	
	final TravelListActivity activity;
	
	public AutoScrollHandler(TravelListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A single item or a paused screen stops auto-scroll. autoScrollForward chooses the
		// direction of each step.
		if (TravelListActivity.getLastIndex(activity) == 0 || !TravelListActivity.isResumed(activity)) {
			return;
		}
		if (TravelListActivity.isAutoScrollForward(activity)) {
			TravelListActivity.slideByOffset(activity, -1.0f);
		} else {
			TravelListActivity.slideByOffset(activity, 1.0f);
		}
	}

}
