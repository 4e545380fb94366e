package unnamed;

import android.widget.Toast;

import com.umeng.socialize.view.abs.aa;
import com.umeng.socialize.view.controller.UserCenterController;

public class LoginResultListener implements UserCenterController.ASYNCListener {
	final aa view;

	public LoginResultListener(aa view) {
		this.view = view;
	}

	@Override
	public void a() {

	}

	@Override
	public void a(ServerRequest.RequestResult result) {
		if (result == ServerRequest.RequestResult.SUCCESS) {
			this.view.a();
		} else {
			Toast.makeText(view.getContext(),
					ResourceUtils.getResourceId(
							aa.k(this.view), ResourceUtils.ResourceType.STRING, "umeng_socialize_text_login_fail"),
					Toast.LENGTH_SHORT).show();
		}
	}

}
