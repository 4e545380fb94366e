/*
 * Copies the username field into the activity. When ShareUtils accepts it as a phone number, shows
 * the loading view and posts it to register.php with the activity's callback.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.RegisterActivity;

public class RegisterSubmitClickListener implements View.OnClickListener {

	public RegisterSubmitClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RegisterActivity.setUsername(activity, RegisterActivity.getUsernameView(activity).getText()
				.toString());
		// An invalid number sends nothing and leaves the loading view hidden.
		if (ShareUtils.isPhoneNumberValid(RegisterActivity.getUsername(activity), activity)) {
			RegisterActivity.getLoadingView(activity).show();
			Request request = new Request(((new StringBuilder(String
					.valueOf(ServerConfig.serverUrl))).append("register.php").toString()));
			request.params.put("username", RegisterActivity.getUsername(activity));
			request.setCallback(RegisterActivity.getCallback(activity));
			activity.httpClient.execute(request);
		}
	}

	final RegisterActivity activity;

}
