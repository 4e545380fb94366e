/*
 * Scrolls the flipper layout to the current page's x position plus a shrinking offset every 20 ms,
 * so the page is approached from the right, then snaps onto it and re-queues auto-scroll.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.TravelListActivity;

public class ForwardSlideHandler extends Handler {
	
	final TravelListActivity activity;
	final int[] steps;
	final float distance;
	
	public ForwardSlideHandler(TravelListActivity activity, int[] steps, float distance) {
		this.activity = activity;
		this.steps = steps;
		this.distance = distance;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (steps[0] > 0) {
			--steps[0];
			// With width 1080, index 1, distance 400 and 24 steps left, x = 1080 + 384 = 1464; at
			// zero steps the else branch lands exactly on 1080.
			TravelListActivity.getFlipperLayout(activity).scrollTo(
					(int)(TravelListActivity.getScreenWidth(activity) * TravelListActivity.getCurrentIndex(activity) + distance * steps[0] / 25),
					0);
			sendEmptyMessageDelayed(0, 20);
		} else {
			TravelListActivity.getFlipperLayout(activity).scrollTo(
					TravelListActivity.getScreenWidth(activity) * TravelListActivity.getCurrentIndex(activity),
					0);
			// Reaching page 0 sets autoScrollForward to true, and the next auto-scroll is queued
			// 5 s later.
			TravelListActivity.setAnimating(activity, false);
			if (TravelListActivity.getCurrentIndex(activity) == 0) {
				TravelListActivity.setAutoScrollForward(activity, true);
			}
			TravelListActivity.getHandler(activity).sendEmptyMessageDelayed(0, 5 * 1000);
		}
	}
	
}
