/*
 * Click handler on the username-verify screen that only calls the activity's hideKeyboard; it does
 * not close the screen or change its inputs.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ModifyUserNameVerifyActivity;

public class ModifyUserNameVerifyCancelListener implements View.OnClickListener {

    final ModifyUserNameVerifyActivity activity;

    public ModifyUserNameVerifyCancelListener(ModifyUserNameVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }
}
