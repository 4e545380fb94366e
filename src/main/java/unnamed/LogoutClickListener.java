package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.aa;
import com.umeng.socialize.view.controller.UserCenterController;

public class LogoutClickListener implements View.OnClickListener {
	final aa view;
	private final UserCenterController.ASYNCListener listener;

	public LogoutClickListener(aa view,
			UserCenterController.ASYNCListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		aa.a(this.view).b(this.listener);
	}

}
