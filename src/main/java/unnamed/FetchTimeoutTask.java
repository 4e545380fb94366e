package unnamed;

import com.umeng.socialize.view.abs.BaseComentActivity;

class FetchTimeoutTask implements Runnable {
	final FetchCommentsCallback outer;

	FetchTimeoutTask(FetchCommentsCallback outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		if (BaseComentActivity.b(this.outer.activity))
			BaseComentActivity.a(this.outer.activity, false);
	}
}
