/*
 * Handler that, on any message, starts the fade-out animation LoadingView builds for its view;
 * message contents are never read.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.ui.LoadingView;

public class LoadingAnimationHandler extends Handler {
    final LoadingView loadingView;

    public LoadingAnimationHandler(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void handleMessage(Message msg) {
        loadingView.startAnimation(LoadingView.getFadeOutAnimation(loadingView));
    }
}
