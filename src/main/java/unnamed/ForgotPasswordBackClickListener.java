/*
 * On a click of the back control, calls the forgot-password activity's hideKeyboard and does
 * nothing else.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ForgotPasswordActivity;

public class ForgotPasswordBackClickListener implements View.OnClickListener {

    final ForgotPasswordActivity activity;

    public ForgotPasswordBackClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }

}
