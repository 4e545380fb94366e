/*
 * When the activity's input check passes, shows the loading view and posts the entered
 * verification code and password to registerverify.php. The reply goes to the verify callback.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.RegisterVerifyActivity;

public class RegisterVerifySubmitListener implements
		android.view.View.OnClickListener {

	public RegisterVerifySubmitListener(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (RegisterVerifyActivity.isInputValid(activity)) {
			RegisterVerifyActivity.getLoadingView(activity).show();
			// Only the code and password are sent; the username is not part of this request.
			Request request = new Request((new StringBuilder(String.valueOf(ServerConfig.serverUrl)))
                    .append("registerverify.php").toString());
			request.params.put("verificationcode",
					RegisterVerifyActivity.getCodeInput(activity).getText().toString());
			request.params.put("password",
					RegisterVerifyActivity.getPasswordInput(activity).getText().toString());
			request.setCallback(RegisterVerifyActivity.getVerifyCallback(activity));
			activity.httpClient.execute(request);
		}
	}

	final RegisterVerifyActivity activity;

}
