/*
 * Once logout is confirmed, posts the cached device code with platform 1 to the server and hands
 * the reply to the callback obtained from ProfileActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ProfileActivity;
import com.renvivex.ticket.cache.entities.user.CacheDeviceCode;

class ProfileLogoutConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	ProfileLogoutConfirmListener(ProfileLogoutClickListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Request request = new Request();
		// The debug_connection boolean resource picks the endpoint: true uses changeuser.php,
		// false uses changeuser_zip.php.
		if (logoutListener.activity.getResources().getBoolean(R.bool.debug_connection)) {
			request.setUrl(ServerConfig.serverUrl + "changeuser.php");
		} else {
			request.setUrl(ServerConfig.serverUrl + "changeuser_zip.php");
		}
		request.params.put("devicecode",
				logoutListener.activity.cache.getString(CacheDeviceCode.class));
		request.params.put("platform", "1");
		request.setCallback(ProfileActivity.getCallback(logoutListener.activity));
		logoutListener.activity.httpClient.execute(request);
	}

	final ProfileLogoutClickListener logoutListener;

}
