/*
 * Handler that, on any message, calls setViewsBounds(1.0) on its ParallaxScollListView, ignoring
 * the message contents.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.ui.ParallaxScollListView;

public class ParallaxResetHandler extends Handler {
    final ParallaxScollListView listView;

    public ParallaxResetHandler(ParallaxScollListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        listView.setViewsBounds(1.0);
    }
}
