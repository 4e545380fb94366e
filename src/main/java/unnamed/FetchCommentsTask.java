package unnamed;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.view.abs.BaseComentActivity;

import java.util.List;

public class FetchCommentsTask implements Runnable {
	final BaseComentActivity activity;
	private final BaseComentActivity.FetchDataListener listener;

	public FetchCommentsTask(BaseComentActivity activity,
			BaseComentActivity.FetchDataListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.a();
		List<UMComment> comments = new CommentFetcher(this.activity)
				.fetch(this.activity.g.a);
		if ((comments == null) || (comments.size() == 0)) {
			this.activity.a(this.listener, -1L);
			return;
		}

		this.listener.a(comments);
	}
}
