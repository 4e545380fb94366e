/*
 * Response handler whose result step opens MainActivity from the profile screen. The JSON body
 * itself is not read.
 */
package unnamed;

import android.content.Intent;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.ProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileLoginHandler extends BaseResponseHandler {

	public ProfileLoginHandler(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONObject json) throws JSONException {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}

	final ProfileActivity activity;

}
