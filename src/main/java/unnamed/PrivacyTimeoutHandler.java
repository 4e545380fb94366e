/*
 * Handles any message for PrivacyActivity. If its WebView has not reached 100 percent progress,
 * loading is stopped and a long network error toast is shown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.PrivacyActivity;

public class PrivacyTimeoutHandler extends Handler {

	public PrivacyTimeoutHandler(PrivacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.getWebView().getProgress() < 100) {
			activity.getWebView().stopLoading();
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.common_network_error),
					Toast.LENGTH_LONG).show();
		}
	}

	final PrivacyActivity activity;

}
