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
        cacheManager.set(CacheContact.class, MaintainBookActivity.getPhoneNumberInput(activity).getText().toString());
        Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        MaintainBookActivity.getLoadingView(activity).fadeOut();
        activity.finish();
    }
}
