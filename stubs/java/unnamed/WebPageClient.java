package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the push SDK's web client of a message page (declared nowhere in this tree): links
 * open in the same overlay.
 */
public class WebPageClient extends WebViewClient {
	public WebPageClient(MessageAction action) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
