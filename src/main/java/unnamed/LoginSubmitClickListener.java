/*
 * Submits the login form, but only when the cache says the device is not registered and the inputs
 * are valid. It then shows the loader and posts the username, password, cached device code and a
 * fixed platform value to the change-user endpoint. The reply goes to the activity's callback.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.cache.entities.user.CacheDeviceCode;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

public class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    public LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the registered flag is already true, the click does nothing at all.
        if (!activity.cache.getBoolean(CacheIsRegistered.class)) {
            if (LoginActivity.isInputValid(activity)) {
                LoginActivity.getLoadingView(activity).show();

                Request request = new Request();
                // A debug boolean resource selects the plain script; otherwise the zip variant of
                // the same script is used.
                if (activity.getResources().getBoolean(R.bool.debug_connection)) {
                    request.setUrl(ServerConfig.serverUrl + "changeuser.php");
                } else {
                    request.setUrl(ServerConfig.serverUrl + "changeuser_zip.php");
                }
                request.params.put("username", LoginActivity.getUsernameField(activity).getText().toString());
                request.params.put("password", LoginActivity.getPasswordField(activity).getText().toString());
                request.params.put("devicecode", activity.cache.getString(CacheDeviceCode.class));
                request.params.put("platform", "1");
                request.setCallback(LoginActivity.getCallback(activity));
                activity.httpClient.execute(request);
            }
        }
    }

}
