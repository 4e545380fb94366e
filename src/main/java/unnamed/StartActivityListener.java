/*
 * a(SharePlatform, boolean) starts a stored Intent through the stored Context, whatever the
 * platform or flag. a(int) shows a short toast with the umeng_socialize_tip_loginfailed string and
 * does not use the status value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class StartActivityListener extends SocializeListeners.a {

	final ShareController controller;

	private final Context context;

	private final Intent intent;

	StartActivityListener(ShareController controller, Context context, Intent intent) {
		this.controller = controller;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void a(SharePlatform platform, boolean isInstall) {
		// When context is not an Activity, Android requires the intent to carry
		// FLAG_ACTIVITY_NEW_TASK; this method sets no flags, so the caller must.
		this.context.startActivity(intent);
	}

	@Override
	public void a(int status) {
		String content = this.context.getResources().getString(
				ResourceUtils.getResourceId(this.context, ResourceUtils.ResourceType.STRING,
						"umeng_socialize_tip_loginfailed"));
		Toast.makeText(this.context, content, android.widget.Toast.LENGTH_SHORT)
				.show();
	}
}//end StartActivityListener
