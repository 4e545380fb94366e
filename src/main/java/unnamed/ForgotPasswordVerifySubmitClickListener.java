/*
 * Once the activity's input check passes, shows the loading view and posts the verification code
 * and the new password to the verify endpoint, with the activity's response handler as the
 * callback.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ForgotPasswordVerifyActivity;

public class ForgotPasswordVerifySubmitClickListener implements View.OnClickListener {

    final ForgotPasswordVerifyActivity activity;

    public ForgotPasswordVerifySubmitClickListener(ForgotPasswordVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ForgotPasswordVerifyActivity.validateInputs(activity)) {
            ForgotPasswordVerifyActivity.getLoadingView(activity).show();

            // Both field texts are read at click time, so edits made after submitting do not
            // change a request already sent.
            Request request = new Request(ServerConfig.serverUrl + "forgotpasswordverify.php");
            request.params.put("verificationcode", ForgotPasswordVerifyActivity.getCodeInput(activity).getText().toString());
            request.params.put("password", ForgotPasswordVerifyActivity.getPasswordInput(activity).getText().toString());
            request.setCallback(ForgotPasswordVerifyActivity.getResponseHandler(activity));
            activity.httpClient.execute(request);
        }
    }

}
