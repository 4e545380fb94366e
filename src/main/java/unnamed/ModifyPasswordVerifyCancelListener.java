/*
 * Click handler on the password-verify screen that only calls the activity's hideKeyboard; it does
 * not close the screen or clear the input.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ModifyPasswordVerifyActivity;

public class ModifyPasswordVerifyCancelListener implements View.OnClickListener {

    final ModifyPasswordVerifyActivity activity;

    public ModifyPasswordVerifyCancelListener(ModifyPasswordVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }
}
