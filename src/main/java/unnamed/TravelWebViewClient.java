package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvivex.ticket.activity.TravelWebActivity;

/**
 * Links the travel screen's buttons to page loading. The refresh button animates from the start of
 * a page load until it finishes. The finish button is shown only when the WebView has history to
 * go back to.
 */
public class TravelWebViewClient extends WebViewClient {
	final TravelWebActivity activity;

	public TravelWebViewClient(final TravelWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		TravelWebActivity.getRefreshButton(activity).startAnimation(
				TravelWebActivity.getRefreshAnimation(activity));
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		TravelWebActivity.getRefreshButton(activity).clearAnimation();
		// Checked after every finished page, so the button's visibility follows the history after
		// each navigation, back steps included.
		if (TravelWebActivity.getWebView(activity).canGoBack()) {
			TravelWebActivity.getFinishButton(activity)
					.setVisibility(View.VISIBLE);
		} else {
			TravelWebActivity.getFinishButton(activity)
					.setVisibility(View.GONE);
		}
	}
}
