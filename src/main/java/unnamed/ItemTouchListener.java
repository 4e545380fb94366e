/*
 * Hands every touch on one list item to a GestureDetector whose ItemGestureListener reads back
 * this listener's activity and itemId; the detector's answer decides whether the view consumes the
 * event.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renvivex.ticket.activity.TravelListActivity;

public class ItemTouchListener implements View.OnTouchListener {
	
	final TravelListActivity activity;
	final String itemId;

	private GestureDetector detector;
	
	public ItemTouchListener(TravelListActivity activity, String itemId) {
		this.activity = activity;
		this.itemId = itemId;
		detector = new GestureDetector(activity, new ItemGestureListener(this));
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

}
