package unnamed;

import android.os.Handler;
import android.view.View;

import com.umeng.socialize.view.abs.g;

public class DebounceClickListener implements View.OnClickListener {
	final g view;
	private final Handler handler;

	public DebounceClickListener(g view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		g.h(this.view).setClickable(false);
		this.handler.postDelayed(new ReenableClickTask(this), 1000L);
		this.view.c.a(this.view.getContext(), new int[0]);
	}
}
