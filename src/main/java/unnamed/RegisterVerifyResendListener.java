/*
 * Posts the activity's stored username to register.php again and hands the reply to the resend
 * callback. No input is validated and the loading view is not shown.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.RegisterVerifyActivity;

public class RegisterVerifyResendListener implements
		android.view.View.OnClickListener {

	public RegisterVerifyResendListener(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Request request = new Request((new StringBuilder(String.valueOf(ServerConfig.serverUrl)))
                .append("register.php").toString());
		request.params.put("username", RegisterVerifyActivity.getUsername(activity));
		request.setCallback(RegisterVerifyActivity.getResendCallback(activity));
		activity.httpClient.execute(request);
	}

	final RegisterVerifyActivity activity;

}
