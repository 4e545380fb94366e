/*
 * Animates the flipper layout onto the page at the current index by scrolling to that page's x
 * position minus a shrinking offset, one tick every 20 ms, then snaps exactly onto the page and
 * re-queues auto-scroll. The step counter lives in a one-element array, so each tick decrements
 * the caller's own counter, and the target page is read from the activity on every tick.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.TravelListActivity;

public class BackwardSlideHandler extends Handler {
	
	final TravelListActivity activity;
	final int[] steps;
	final float distance;
	
	public BackwardSlideHandler(TravelListActivity activity, int[] steps, float distance) {
		this.activity = activity;
		this.steps = steps;
		this.distance = distance;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (steps[0] > 0) {
			--steps[0];
			// The offset is distance × remaining steps / 25: with width 1080, index 2, distance
			// 400 and 24 steps left, x = 2160 − 384 = 1776.
			TravelListActivity.getFlipperLayout(activity).scrollTo(
					(int)(TravelListActivity.getScreenWidth(activity) * TravelListActivity.getCurrentIndex(activity) - distance * steps[0] / 25),
					0);
			sendEmptyMessageDelayed(0, 20);
		} else {
			TravelListActivity.getFlipperLayout(activity).scrollTo(
					TravelListActivity.getScreenWidth(activity) * TravelListActivity.getCurrentIndex(activity),
					0);
			// Reaching the last page sets autoScrollForward to false, which reverses auto-scroll,
			// and the next step is queued 5 s later.
			TravelListActivity.setAnimating(activity, false);
			if (TravelListActivity.getCurrentIndex(activity) == TravelListActivity.getLastIndex(activity)) {
				TravelListActivity.setAutoScrollForward(activity, false);
			}
			TravelListActivity.getHandler(activity).sendEmptyMessageDelayed(0, 5 * 1000);
		}
	}
	
}
