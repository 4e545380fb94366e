/*
 * On a click of the back control, calls the login activity's hideKeyboard and nothing more.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.LoginActivity;

public class LoginBackClickListener implements View.OnClickListener {

    final LoginActivity activity;

    public LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }

}
