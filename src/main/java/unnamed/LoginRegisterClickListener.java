/*
 * Starts the registration activity on click with a plain intent. The login activity is not
 * finished, so pressing back returns to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.RegisterActivity;

public class LoginRegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    public LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

}
