/*
 * On a successful register reply, opens RegisterVerifyActivity with the entered username and
 * context forwarded from the incoming intent, then dismisses the loading view. A server error only
 * dismisses it, after the base handling.
 */
package unnamed;

import android.content.Intent;

import com.renvivex.ticket.activity.RegisterActivity;
import com.renvivex.ticket.activity.RegisterVerifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponseHandler extends BaseResponseHandler {

	public RegisterResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONObject json) throws JSONException {
		Intent intent = new Intent(activity, RegisterVerifyActivity.class);
		intent.putExtra("username", RegisterActivity.getUsername(activity));
		// A non-empty notificationid takes priority and brings scrollY with it, defaulting to 0.
		// Otherwise a userid other than 0 is passed, and with neither only the username goes
		// along.
		if (activity.getIntent().getStringExtra("notificationid") != null
				&& !"".equals(activity.getIntent().getStringExtra(
						"notificationid"))) {
			intent.putExtra("notificationid", activity.getIntent()
					.getStringExtra("notificationid"));
			intent.putExtra("scrollY", activity.getIntent().getFloatExtra(
					"scrollY", 0.0F));
		} else if (activity.getIntent().getIntExtra("userid", 0) != 0) {
			intent.putExtra("userid", activity.getIntent().getIntExtra("userid", 0));
		}
		activity.startActivity(intent);
		RegisterActivity.getLoadingView(activity).dismiss();
	}

	@Override
	protected void onServerError(int errorID, String message,
			JSONObject response) throws JSONException {
		super.onServerError(errorID, message, response);
		RegisterActivity.getLoadingView(activity).dismiss();
	}

	final RegisterActivity activity;

}
