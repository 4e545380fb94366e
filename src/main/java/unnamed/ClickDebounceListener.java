package unnamed;

import android.os.Handler;
import android.view.View;

import com.umeng.socialize.view.abs.g;

public class ClickDebounceListener implements View.OnClickListener {
	final g view;
	private final Handler handler;

	public ClickDebounceListener(g view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		this.handler.postDelayed(new EnableClickTask(this), 1000L);

		this.view.c.a(g.e(
				this.view), false);
	}
}
