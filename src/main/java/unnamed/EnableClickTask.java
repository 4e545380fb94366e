package unnamed;

import com.umeng.socialize.view.abs.g;

class EnableClickTask implements Runnable {
	final ClickDebounceListener outer;

	EnableClickTask(ClickDebounceListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		g.d(this.outer.view).setClickable(true);
	}
}
