/*
 * Sends the forgot-password request again for the stored username. The reply goes to the verify
 * activity's progress handler, whose result step disables the resend button and starts the
 * countdown.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ForgotPasswordVerifyActivity;

public class ForgotPasswordResendClickListener implements View.OnClickListener {

    final ForgotPasswordVerifyActivity activity;

    public ForgotPasswordResendClickListener(ForgotPasswordVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Request request = new Request(ServerConfig.serverUrl + "forgotpassword.php");
        request.params.put("username", ForgotPasswordVerifyActivity.getUsername(activity));
        request.setCallback(ForgotPasswordVerifyActivity.getProgressHandler(activity));
        activity.httpClient.execute(request);
    }

}
