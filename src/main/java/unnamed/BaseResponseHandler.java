/*
 * Base for handlers of JSON server responses. onResponse sends a failed response to onFailure, a
 * body whose error field is above zero to onServerError, and any other body to the subclass's
 * handleResult. JSON errors, whether from parsing the body or from handleResult, are logged and
 * then also end in onFailure.
 */
package unnamed;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseHandler implements Callback {
    /**
     * Both singletons are read when the handler is constructed, so CacheDatabase.init must already
     * have run by then.
     */
    protected CacheManager cacheManager = CacheManager.getInstance();
    protected CacheDatabase dataCache = CacheDatabase.getInstance();
    protected Response response = null;

    /**
     * Shows the server's errormsg as a toast; subclasses call this first.
     */
    protected void onServerError(int code, String msg, JSONObject result) throws JSONException {
        Toast.makeText(cacheManager.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing by default.
     */
    protected void onFailure(Response response) {

    }

    @Override
    public void onResponse(Response response) {
        this.response = response;

        if (!response.isSuccess()) {

            onFailure(response);

        } else {

            try {

                String resultString = response.body.toString();

                JSONObject result = new JSONObject(resultString);
                // A body without an error field throws here and goes to onFailure. An error value
                // of 0 or below counts as success.
                if (result.getInt("error") > 0) {
                    int errCode = result.getInt("error");
                    String errMsg = result.getString("errormsg");
                    Logger.error("error:\t\t" + errCode + "\t\t" + errMsg);

                    onServerError(errCode, errMsg, result);

                } else {
                    handleResult(result);
                }

            } catch (JSONException e) {

                Logger.error(e.toString());
                onFailure(response);

            }

        }

    }

    protected abstract void handleResult(JSONObject json) throws JSONException;
}
