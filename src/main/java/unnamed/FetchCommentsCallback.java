package unnamed;

import android.util.Log;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.view.abs.BaseComentActivity;

import java.util.List;

public class FetchCommentsCallback implements SocializeListeners.FetchCommetsListener {
	final BaseComentActivity activity;
	private final BaseComentActivity.FetchDataListener listener;

	public FetchCommentsCallback(BaseComentActivity activity,
			BaseComentActivity.FetchDataListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void a() {
		this.listener.a();
		BaseComentActivity.a(this.activity, true);
		Log.d(BaseComentActivity.f,
				"interrupt fetch data from net...");
		BaseComentActivity.a(this.activity).postDelayed(new FetchTimeoutTask(this),
				20000L);
	}

	@Override
	public void a(int code, List<UMComment> comments,
			SocialUser user) {
		this.activity.runOnUiThread(new FetchResultTask(this, code,
				comments, this.listener));
	}

}
