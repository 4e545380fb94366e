package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

/**
 * Stand-in for the push SDK's overlay helper (declared nowhere in this tree): shows a message's
 * web page over the screen with a close button in its top right corner, and takes both away.
 */
public final class OverlayHelper {
	private OverlayHelper() { }

	public static void attach(Context context, WindowManager manager, WebView webView, ImageButton closeButton) {
		WindowManager.LayoutParams page = params(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		manager.addView(webView, page);
		closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		WindowManager.LayoutParams button = params(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		button.gravity = Gravity.TOP | Gravity.RIGHT;
		manager.addView(closeButton, button);
	}

	public static void close(WindowManager manager, WebView webView, ImageButton closeButton) {
		manager.removeView(closeButton);
		manager.removeView(webView);
		webView.destroy();
	}

	private static WindowManager.LayoutParams params(int width, int height) {
		return new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
	}
}
