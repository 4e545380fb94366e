/*
 * Asks SocializeApi.fetchClientStatus for a status code in doInBackground and routes the result.
 * The listener's a() runs before the request. Afterwards handleResult passes any non-200 code to
 * the controller's handleFailure with a null platform, then gives the code and the controller's
 * session to the listener. A 200 code reaches only the listener.
 */
package unnamed;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class ClientStatusTask extends BackgroundTask {

	final ShareController controller;

	private final SocializeClientListener listener;

	private final SocializeApi api;

	private final Context context;

	ClientStatusTask(ShareController controller, SocializeClientListener listener,
			SocializeApi api, Context context) {
		super();
		this.controller = controller;
		this.listener = listener;
		this.api = api;
		this.context = context;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}

	@Override
	protected Object doInBackground() {
		return fetchClientStatus();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.listener != null) {
			this.listener.a();
		}
	}

	protected Integer fetchClientStatus() {
		return this.api.fetchClientStatus(this.context);
	}

	protected void handleResult(Integer statusCode) {
		super.onPostExecute(statusCode);

		if (200 != statusCode) {
			controller.handleFailure(this.context, null, statusCode);
		}
		if (this.listener != null) {
			this.listener.a(statusCode, controller.session);
		}
	}
}//end ClientStatusTask
