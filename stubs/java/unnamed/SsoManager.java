/*
 * Stand-in for the Sina Weibo sign-on handler of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Single sign-on through the Sina Weibo client, whose service tells the package and activity to
 * start. The client's sign-on is not part of this build: it never starts and is answered as
 * cancelled.
 */
public class SsoManager extends AuthHandlerBase {

	/** The client's package and activity, from its service. */
	static String packageName;

	static String activityName;

	SharePlatform platform;

	Activity activity;

	@Override
	public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
		this.activity = activity;
		listener.b(platform);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Starts the client's sign-on; false when it can't start. */
	boolean startSso(Activity activity, String appKey, String[] permissions, int requestCode) {
		return false;
	}
}
