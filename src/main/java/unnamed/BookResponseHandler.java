/*
 * Finishes a booking request. On success it saves the phone number as the cached contact, shows a
 * toast, hides the overlay and closes the booking screen. On a server error or a failure it runs
 * the inherited handling and only hides the overlay, so the screen stays open for another try.
 */
package unnamed;

import android.widget.Toast;

import com.renvivex.ticket.activity.MaintainBookActivity;
import com.renvivex.ticket.cache.entities.other.CacheContact;

import org.json.JSONException;
import org.json.JSONObject;

public class BookResponseHandler extends BaseResponseHandler {
    final MaintainBookActivity activity;

    public BookResponseHandler(MaintainBookActivity maintainBookActivity) {
        activity = maintainBookActivity;
    }

    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        // The number is read again from the input field, not from the trimmed value the click
        // listener stored, so any surrounding spaces are cached too.
        cacheManager.set(CacheContact.class, MaintainBookActivity.getPhoneNumberInput(activity).getText().toString());
        Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        MaintainBookActivity.getLoadingView(activity).fadeOut();
        activity.finish();
    }

    @Override
    protected void onServerError(int statusCode, String statusMessage, JSONObject json) throws JSONException {
        super.onServerError(statusCode, statusMessage, json);
        MaintainBookActivity.getLoadingView(activity).fadeOut();
    }

    @Override
    protected void onFailure(Response result) {
        super.onFailure(result);
        MaintainBookActivity.getLoadingView(activity).fadeOut();
    }
}
