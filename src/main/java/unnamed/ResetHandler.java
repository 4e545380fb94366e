/*
 * Handler that clears its ParallaxTouchListener's animating flag on any message, ending that
 * listener's touch blocking.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ResetHandler extends Handler {
    final ParallaxTouchListener touchListener;

    ResetHandler(ParallaxTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void handleMessage(Message msg) {
        touchListener.animating = false;
    }
}
