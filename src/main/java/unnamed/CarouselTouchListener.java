/*
 * Tracks a horizontal drag on the carousel and, on release, slides to a neighbour page, snaps
 * back, or swallows the gesture when it pulls past the first or last page. Events that aren't
 * swallowed go on to the activity's gesture detector.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renvivex.ticket.activity.TravelListActivity;

public class CarouselTouchListener implements View.OnTouchListener {
	
	final TravelListActivity activity;
	
	private float downX;
	private float deltaX;
	
	public CarouselTouchListener(TravelListActivity activity) {
		this.activity = activity;
		downX = 0;
		deltaX = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// deltaX is reset on each press so a tap without movement is treated as a zero drag.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			deltaX = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			deltaX = event.getX() - downX;
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// A drag longer than half the screen width slides a page, unless it would go before
			// page 0 or past the last index; with width 1080, a deltaX of −600 slides.
			if (Math.abs(deltaX) > TravelListActivity.getScreenWidth(activity) / 2
					&& !(TravelListActivity.getCurrentIndex(activity) == 0 && deltaX > 0)
					&& !(TravelListActivity.getCurrentIndex(activity) == TravelListActivity.getLastIndex(activity) && deltaX < 0)) {
				TravelListActivity.slideByOffset(activity, deltaX);
				TravelListActivity.refreshIndicator(activity);
			} else if ((!(deltaX > 0 && TravelListActivity.getCurrentIndex(activity) == 0) && !(deltaX < 0 && TravelListActivity.getCurrentIndex(activity) == TravelListActivity.getLastIndex(activity)))) {
				TravelListActivity.snapByOffset(activity, deltaX);
				deltaX = 0;
			} else {
				// Dragging past either end ends here, so the detector never sees this release.
				return true;
			}
		}
		return TravelListActivity.getGestureDetector(activity).onTouchEvent(event);
	}
	
}
