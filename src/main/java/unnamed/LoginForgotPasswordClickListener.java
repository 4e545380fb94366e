/*
 * Opens the forgot-password screen on click with a plain intent and no extras. The login activity
 * stays open; the verify response handler finishes it later.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ForgotPasswordActivity;
import com.renvivex.ticket.activity.LoginActivity;

public class LoginForgotPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    public LoginForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        activity.startActivity(intent);
    }

}
