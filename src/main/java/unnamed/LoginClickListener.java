/*
 * Opens LoginActivity on click unless the cache says the user is already registered, in which case
 * the click does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;

public class LoginClickListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public LoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断是否已注册
		if (activity.cache.getBoolean(CacheIsRegistered.class)) {
			return;
		}
		
		// 进入登录界面
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
}
