package unnamed;

import android.content.Context;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

/**
 * Stand-in for the push SDK's JavaScript interface of a message page (declared nowhere in this
 * tree): the page can close its overlay.
 */
public class WebJsBridge {
	final WindowManager manager;
	final WebView webView;
	final ImageButton closeButton;

	public WebJsBridge(Context context, MessageAction action, WindowManager manager, WebView webView, ImageButton closeButton) {
		this.manager = manager;
		this.webView = webView;
		this.closeButton = closeButton;
	}

	/** Called by the page's script: closes the overlay on the UI thread. */
	public void close() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				OverlayHelper.close(manager, webView, closeButton);
			}
		});
	}
}
