/*
 * Reacts to events from PrivacyActivity's WebView. A load error stops loading and shows a long
 * network error toast.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.PrivacyActivity;

public class PrivacyWebViewClient extends WebViewClient {

	public PrivacyWebViewClient(PrivacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		view.stopLoading();
		Toast.makeText(
				activity,
				activity.getResources().getString(R.string.common_network_error),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Removing what-0 messages from the activity's handler keeps a queued one from being
		// delivered after the page has finished.
		activity.getHandler().removeMessages(0);
	}

	final PrivacyActivity activity;

}
