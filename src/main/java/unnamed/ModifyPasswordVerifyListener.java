/*
 * Click handler for the first step of a password change. It compares the typed password with the
 * cached one and either shows a long error toast or opens the password-change screen. The check is
 * local and sends no request.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.ModifyPasswordActivity;
import com.renvivex.ticket.activity.ModifyPasswordVerifyActivity;
import com.renvivex.ticket.cache.entities.user.CachePassword;

public class ModifyPasswordVerifyListener implements View.OnClickListener {

    final ModifyPasswordVerifyActivity activity;

    public ModifyPasswordVerifyListener(ModifyPasswordVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The match is exact and untrimmed, so a trailing space fails it; a null cached value also
        // fails, since equals(null) is false.
        if (!ModifyPasswordVerifyActivity.getPasswordInput(activity).getText().toString().equals(activity.cache.getString(CachePassword.class))) {
            Toast.makeText(activity, "原密码不正确", Toast.LENGTH_LONG)
                    .show();
        } else {
            Intent i = new Intent(activity, ModifyPasswordActivity.class);
            activity.startActivity(i);
        }
    }
}
