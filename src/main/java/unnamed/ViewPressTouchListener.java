package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.umeng.socialize.view.abs.g;

public class ViewPressTouchListener implements View.OnTouchListener {
	final g view;

	public ViewPressTouchListener(g view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			g.f(this.view).setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			g.f(this.view).setPressed(false);
			break;
		}
		return false;
	}
}
