package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.umeng.socialize.view.abs.aa;

public class ConsumeTouchListener implements View.OnTouchListener {
	final aa view;

	public ConsumeTouchListener(aa view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
