/*
 * Runs a platform action through SocializeApi.performAction in doInBackground and reports its
 * status code. The listener's a() runs first. onPostExecute casts the returned Integer and passes
 * it to handleResult. That method sends a 200 to ShareMessageHelper.onSuccess and any other code
 * to the controller's handleFailure, then gives the code and the controller's session to the
 * listener.
 */
package unnamed;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class ClientActionTask extends BackgroundTask {
	private final SocializeClientListener listener;

	private final SocializeApi api;

	private final Context context;

	private final SharePlatform platform;

	final ShareController controller;

	ClientActionTask(ShareController controller, SocializeClientListener listener,
			SocializeApi api, Context context, SharePlatform platform) {
		super();
		this.controller = controller;
		this.listener = listener;
		this.api = api;
		this.context = context;
		this.platform = platform;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}

	@Override
	protected Object doInBackground() {
		return fetchClientResult();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.listener != null) {
			listener.a();
		}
	}

	protected Integer fetchClientResult() {
		return this.api.performAction(this.context, this.platform);
	}

	protected void handleResult(Integer statusCode) {
		super.onPostExecute(statusCode);

		// Comparing the Integer with an int literal unboxes it, so this tests the value, not the
		// reference.
		if (statusCode == 200) {
			ShareMessageHelper.onSuccess(this.context, this.platform);
		} else {
			controller.handleFailure(this.context, this.platform, statusCode);
		}
		if (listener != null) {
			this.listener.a(statusCode, controller.session);
		}
	}
}
