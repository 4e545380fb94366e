/*
 * Returns false for every touch, so the event is never consumed and the view's own click handling
 * still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class StartTouchListener implements View.OnTouchListener {
	final MiuiStartEffect parent;

	StartTouchListener(MiuiStartEffect parent) {
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
