package unnamed;

import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

final class OverlayCloseClickListener implements View.OnClickListener {
    final WebViewLoader outer;
    final WindowManager manager;
    final WebView webView;
    final ImageButton button;

    OverlayCloseClickListener(WebViewLoader outer, WindowManager manager, WebView webView, ImageButton button) {
        this.outer = outer;
        this.manager = manager;
        this.webView = webView;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        OverlayHelper.close(this.manager, this.webView, this.button);
    }
}
