package unnamed;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Delivery of a JSON result produced on a worker thread: the worker reports to a
 * HandlerJsonCallback, whose ResultHandler passes the result to an AsyncCallback on the thread
 * that created the ResultHandler.
 */
final class JsonRequest {

	private JsonRequest() { }

	static final class ResultHandler {
		/**
		 * what 1 carries the JSONObject, what 0 the Exception.
		 */
		final Handler handler;

		ResultHandler(final AsyncCallback callback) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						callback.onSuccess((JSONObject) msg.obj);
					} else {
						callback.onFailure((Exception) msg.obj);
					}
				}
			};
		}
	}
}
