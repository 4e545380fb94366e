package unnamed;

import org.json.JSONObject;

/**
 * Receives the JSON reply of a background task, or the exception that ended it.
 */
public abstract class AsyncCallback {
	public abstract void onSuccess(JSONObject result);

	public abstract void onFailure(Exception exception);
}
