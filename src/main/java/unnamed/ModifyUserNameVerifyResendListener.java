/*
 * Click handler that requests the code again by posting the pending new username to
 * modifyusername.php, the same endpoint the first submit uses. The reply goes to the activity's
 * resend callback, and no loading view is shown.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ModifyUserNameVerifyActivity;

public class ModifyUserNameVerifyResendListener implements View.OnClickListener {

    final ModifyUserNameVerifyActivity activity;

    public ModifyUserNameVerifyResendListener(ModifyUserNameVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Request request = new Request(ServerConfig.serverUrl + "modifyusername.php");
        request.params.put("newusername", ModifyUserNameVerifyActivity.getNewUsername(activity));
        request.setCallback(ModifyUserNameVerifyActivity.getResendCallback(activity));
        activity.httpClient.execute(request);
    }
}
