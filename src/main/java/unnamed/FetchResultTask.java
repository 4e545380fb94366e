package unnamed;

import com.umeng.socialize.view.abs.BaseComentActivity;

import java.util.List;

class FetchResultTask implements Runnable {
	private final int code;
	private final List comments;
	final FetchCommentsCallback outer;
	private final BaseComentActivity.FetchDataListener listener;

	FetchResultTask(FetchCommentsCallback outer, int code, List comments,
			BaseComentActivity.FetchDataListener listener) {
		this.outer = outer;
		this.code = code;
		this.comments = comments;
		this.listener = listener;
	}

	@Override
	public void run() {
		if ((this.code != 200) || (this.comments == null)) {
			ErrorToast.show(this.outer.activity, this.code, null);
			this.listener.a(null);
		} else {
			this.listener.a(this.comments);
		}
		BaseComentActivity.a(this.outer.activity, false);
	}
}
