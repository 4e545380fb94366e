package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.TravelWebActivity;

/**
 * Loads the activity's current URL into its WebView whenever any message arrives, ignoring the
 * message's content. The no-argument Handler constructor binds it to the Looper of the thread that
 * creates it.
 */
public class UrlLoadHandler extends Handler {
	final TravelWebActivity activity;

	public UrlLoadHandler(final TravelWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		TravelWebActivity.getWebView(activity).loadUrl(
				TravelWebActivity.getUrl(activity));
	}
}
