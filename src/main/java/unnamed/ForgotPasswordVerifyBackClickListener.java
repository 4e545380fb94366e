/*
 * On a click of the back control, calls the verify activity's hideKeyboard and takes no other
 * action.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ForgotPasswordVerifyActivity;

public class ForgotPasswordVerifyBackClickListener implements View.OnClickListener {

    final ForgotPasswordVerifyActivity activity;

    public ForgotPasswordVerifyBackClickListener(ForgotPasswordVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }

}
