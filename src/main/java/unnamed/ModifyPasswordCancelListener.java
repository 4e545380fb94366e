/*
 * Click handler on the password-change screen that only calls the activity's hideKeyboard; it does
 * not finish the screen or touch its inputs.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ModifyPasswordActivity;

public class ModifyPasswordCancelListener implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    public ModifyPasswordCancelListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }
}
