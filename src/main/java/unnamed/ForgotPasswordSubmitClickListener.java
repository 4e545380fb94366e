/*
 * Reads the typed phone number and stores it as the activity's username. If the number is valid,
 * it shows the loading view and posts the number to the forgot-password endpoint, with the
 * activity's response handler as the callback.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ForgotPasswordActivity;

public class ForgotPasswordSubmitClickListener implements View.OnClickListener {

    final ForgotPasswordActivity activity;

    public ForgotPasswordSubmitClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stored before validation, so the response handler later reads this same username for the
        // next screen.
        ForgotPasswordActivity.setUsername(activity, ForgotPasswordActivity.getUsernameInput(activity).getText().toString());
        if (ShareUtils.isPhoneNumberValid(ForgotPasswordActivity.getUsername(activity), activity)) {
            ForgotPasswordActivity.getLoadingView(activity).show();

            Request request = new Request(ServerConfig.serverUrl + "forgotpassword.php");
            request.params.put("username", ForgotPasswordActivity.getUsername(activity));
            request.setCallback(ForgotPasswordActivity.getResponseHandler(activity));
            activity.httpClient.execute(request);
        }
    }

}
