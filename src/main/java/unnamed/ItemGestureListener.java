/*
 * Turns gestures on a list item into navigation: a single tap opens the detail screen with the
 * item's id, and a fast, mostly horizontal rightward fling finishes the list activity.
 */
package unnamed;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.renvivex.ticket.activity.TravelDetailActivity;

class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final ItemTouchListener owner;
	
	ItemGestureListener(ItemTouchListener owner) {
		this.owner = owner;
	}
	
	/**
	 * Returning true on down keeps the detector receiving the rest of the gesture, so taps and
	 * flings can be reported.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Intent intent = new Intent(owner.activity, TravelDetailActivity.class);
		intent.putExtra("travelinfoid", owner.itemId);
		owner.activity.startActivity(intent);
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) && velocityX > 1000) {
			owner.activity.finish();
			return true;
		}
		return false;
	}

}
