/*
 * Click handler that posts the typed verification code to modifyusernameverify.php with the
 * activity's submit callback and then shows the loading view.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ModifyUserNameVerifyActivity;

public class ModifyUserNameVerifySubmitListener implements View.OnClickListener {

    final ModifyUserNameVerifyActivity activity;

    public ModifyUserNameVerifySubmitListener(ModifyUserNameVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Request request = new Request(ServerConfig.serverUrl + "modifyusernameverify.php");
        // The code is sent as typed, untrimmed and unchecked, so an empty field still produces a
        // request.
        request.params.put("verificationcode", ModifyUserNameVerifyActivity.getVerificationCodeInput(activity).getText().toString());
        request.setCallback(ModifyUserNameVerifyActivity.getSubmitCallback(activity));
        activity.httpClient.execute(request);
        ModifyUserNameVerifyActivity.getLoadingView(activity).show();
    }
}
