/*
 * Touch listener that consumes every event by returning true, so touches on the view it is set on
 * go no further.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renvivex.ticket.ui.LoadingView;

public class LoadingTouchBlocker implements View.OnTouchListener {
    final LoadingView loadingView;

    public LoadingTouchBlocker(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
