/*
 * Click handler on the username-change screen that only calls the activity's hideKeyboard; it
 * neither finishes the screen nor clears its input.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ModifyUserNameActivity;

public class ModifyUserNameCancelListener implements View.OnClickListener {

    final ModifyUserNameActivity activity;

    public ModifyUserNameCancelListener(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }
}
