package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

final class WebViewLoader implements Runnable {
    final MessageAction source;
    final Context context;

    WebViewLoader(MessageAction messageAction, Context context) {
        this.source = messageAction;
        this.context = context;
    }

    @Override
    public final void run() {
        if (this.source instanceof DismissAction && this.source.isReady()) {
            PushLogger.onRelease();
            final String url = ((DismissAction) this.source).url;
            final WindowManager windowManager = (WindowManager) this.context.getSystemService(strings[3]);
            final WebView webView = new WebView(this.context);
            final ImageButton closeButton = new ImageButton(context);
            OverlayHelper.attach(this.context, windowManager, webView, closeButton);

            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setScrollbarFadingEnabled(true);
            webView.setScrollBarStyle(33554432);

            final WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDefaultTextEncodingName(strings[1]);
            settings.setSupportZoom(true);
            settings.setCacheMode(2);

            webView.addJavascriptInterface(new WebJsBridge(this.context, this.source, windowManager, webView, closeButton), strings[2]);
            webView.setWebViewClient(new WebPageClient(this.source));
            if (!TextUtils.isEmpty(url) && url.startsWith(strings[0]))
                webView.loadUrl(url);

            closeButton.setOnClickListener(new OverlayCloseClickListener(this, windowManager, webView, closeButton));
            return;
        }
        PushLogger.onStop();
    }

    private static final String[] strings;
    // Decodes the XOR-obfuscated string table.
    static {
        String[] result = new String[4];
        String s = "";
        int stringIndex = -1;
        String[] store = result;
        int storeIndex = 0;
        L0:
        while (true) {
            char[] chars = s.toCharArray();
            int squashCT = chars.length;
            boolean booleanCT = squashCT > 1;
            int index = 0;
            do {
                int key = 0;
                if (!booleanCT) {
                    booleanCT = true;
                    while (true) {
                        switch (index % 5) {
                            case 0:
                                key = 104;
                                break;
                            case 1:
                                key = 85;
                                break;
                            case 2:
                                key = 11;
                                break;
                            case 3:
                                key = 124;
                                break;
                            default:
                                key = 65;
                                break;
                        }
                        chars[index] ^= key;
                        index++;
                        if (squashCT != 0)
                            break;
                        chars = chars;
                        key = index;
                        index = squashCT;
                    }
                    continue;
                } else if (squashCT <= index) {
                    String against = new String(chars).intern();
                    switch (stringIndex) {
                        case 0:
                            store[storeIndex] = against;
                            s = "";
                            storeIndex = 2;
                            store = result;
                            stringIndex = 1;
                            continue L0;
                        case 1:
                            store[storeIndex] = against;
                            storeIndex = 3;
                            store = result;
                            s = "";
                            stringIndex = 2;
                            continue L0;
                        case 2:
                            store[storeIndex] = against;
                            strings = result;
                            break L0;
                        default:
                            store[storeIndex] = against;
                            s = "";
                            storeIndex = 1;
                            store = result;
                            stringIndex = 0;
                            continue L0;
                    }
                }
                booleanCT = false;
            } while (true);
        }
    }
}
