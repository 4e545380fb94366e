/*
 * Picks the next step for an Activity when a SocializeListeners.a callback fires. a(SharePlatform,
 * boolean) shows the controller's shareDialog at the bottom of the activity's decor view when
 * isInstall is true or the platform is null. Otherwise it calls the controller's b for that
 * platform with a null SnsPostListener. a(int) ignores the status and shows a short toast with the
 * umeng_socialize_tip_loginfailed string.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class LoginAuthListener extends SocializeListeners.a {

	final ShareController controller;

	private final Activity activity;

	LoginAuthListener(ShareController controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	public void a(SharePlatform platform, boolean isInstall) {
		if (isInstall) {
			controller.shareDialog.showAtLocation(activity.getWindow()
					.getDecorView(), Gravity.BOTTOM, 0, 0);
		} else {
			if (platform != null) {
				controller.b((Context) activity, platform, (SnsPostListener) null);
			} else {
				controller.shareDialog.showAtLocation(activity.getWindow()
						.getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		}
	}

	@Override
	public void a(int status) {

		String content = this.activity.getResources().getString(
				ResourceUtils.getResourceId(this.activity, ResourceUtils.ResourceType.STRING,
						"umeng_socialize_tip_loginfailed"));

		Toast
				.makeText(this.activity, content, android.widget.Toast.LENGTH_SHORT)
				.show();
	}
}//end LoginAuthListener
