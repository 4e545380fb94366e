/*
 * Forwards a JSON result to the owner's handler as a Message: what 1 carries the JSONObject and
 * what 0 carries the exception, so both are handled on that handler's thread.
 */
package unnamed;

import android.os.Message;

import org.json.JSONObject;

class HandlerJsonCallback extends JsonResultCallback {
	final JsonRequest.ResultHandler owner;
	
	HandlerJsonCallback(JsonRequest.ResultHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Exception ex) {
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = ex;
		owner.handler.sendMessage(msg);
	}
}
