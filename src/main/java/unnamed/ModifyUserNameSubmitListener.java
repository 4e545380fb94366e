/*
 * Click handler that starts a username change. It trims the typed username and stores it on the
 * activity. If ShareUtils accepts it as a phone number, it shows the loading view and posts it to
 * modifyusername.php, with the activity's callback handling the reply.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ModifyUserNameActivity;

public class ModifyUserNameSubmitListener implements View.OnClickListener {

    final ModifyUserNameActivity activity;

    public ModifyUserNameSubmitListener(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The value is stored before validation, so the response callback later reads this same
        // trimmed text.
        ModifyUserNameActivity.setNewUsername(activity, ModifyUserNameActivity.getUsernameInput(activity).getText().toString().trim());
        if (ShareUtils.isPhoneNumberValid(ModifyUserNameActivity.getNewUsername(activity), activity)) {
            ModifyUserNameActivity.getLoadingView(activity).show();
            Request request = new Request(ServerConfig.serverUrl + "modifyusername.php");
            request.params.put("newusername", ModifyUserNameActivity.getNewUsername(activity));
            request.setCallback(ModifyUserNameActivity.getCallback(activity));
            activity.httpClient.execute(request);
        }
    }
}
