/*
 * Mirrors a touch gesture onto target's selected state: selected on down, following
 * pressedSource's pressed state while moving, and cleared on up, cancel or outside.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class PressStateListener implements View.OnTouchListener {
	final View target;
	final View pressedSource;
	public PressStateListener(View target, View pressedSource) {
		this.target = target;
		this.pressedSource = pressedSource;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			target.setSelected(true);
			break;
		case MotionEvent.ACTION_MOVE:
			target.setSelected(pressedSource.isPressed());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			target.setSelected(false);
			break;
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}
}
