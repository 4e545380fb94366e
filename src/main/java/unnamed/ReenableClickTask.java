package unnamed;

import com.umeng.socialize.view.abs.g;

class ReenableClickTask implements Runnable {
	final DebounceClickListener outer;

	ReenableClickTask(DebounceClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		g.h(this.outer.view).setClickable(true);
	}
}
