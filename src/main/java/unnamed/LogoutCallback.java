/*
 * Confirm handler for a logout dialog: it clears the cached login flag, then sends the exit
 * request; cancelling does nothing.
 */
package unnamed;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsLogin;

public class LogoutCallback implements ConfirmDialog.Callback {
	private final MainActivity activity;
	
	public LogoutCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
    	activity.cache.set(CacheIsLogin.class, false);
    	// No callback is set, so the server reply is not handled and the flag stays false even if
    	// the request fails.
    	Request request = new Request(ServerConfig.serverUrl + "exit.php");
    	activity.httpClient.execute(request);
	}

	@Override
	public void onCancel() {
	}
}
