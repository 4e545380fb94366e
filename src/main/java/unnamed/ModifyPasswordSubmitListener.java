/*
 * Click handler that sends a password change. If the activity's input check fails, nothing is
 * sent. Otherwise it shows the loading view and posts to modifypassword.php.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ModifyPasswordActivity;
import com.renvivex.ticket.cache.entities.user.CachePassword;

public class ModifyPasswordSubmitListener implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    public ModifyPasswordSubmitListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(ModifyPasswordActivity.isInputValid(activity)) {
            ModifyPasswordActivity.getLoadingView(activity).show();
            Request request = new Request(ServerConfig.serverUrl + "modifypassword.php");
            // The current password is read from the cache, not from a field on this screen, and it
            // goes with the typed new password; the activity's callback handles the reply.
            request.params.put("password", activity.cache.getString(CachePassword.class));
            request.params.put("newpassword", ModifyPasswordActivity.getNewPasswordInput(activity).getText().toString());
            request.setCallback(ModifyPasswordActivity.getCallback(activity));
            activity.httpClient.execute(request);
        }
    }
}
