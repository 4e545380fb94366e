/*
 * Slides the activity's flipper layout sideways in ten steps 20 ms apart, then snaps to the
 * current page and asks the activity's own handler for the next cycle after 5 seconds. Nothing
 * happens while the activity reports it is animating.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.TravelListActivity;

public class AutoScrollHandler2  extends Handler {
    final TravelListActivity activity;
    /**
     * One-element array used as a step counter from 0 to 9, so the creator can share it and reset
     * it between slides.
     */
    final int[] scrollStep;
    final float startOffset;
    final float scrollDistance;

    public AutoScrollHandler2(TravelListActivity activity, int[] scrollStep, float startOffset, float scrollDistance) {
        this.activity = activity;
        this.scrollStep = scrollStep;
        this.startOffset = startOffset;
        this.scrollDistance = scrollDistance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!TravelListActivity.isAnimating(activity)) {
            if (scrollStep[0] < 10) {
                // Each step moves a tenth of the distance: startOffset 0, scrollDistance 720 and
                // step 3 scroll to x = 216.
                TravelListActivity.getFlipperLayout(activity).scrollTo((int) (startOffset + (scrollDistance * scrollStep[0] / 10f)), 0);
                scrollStep[0]++;
                sendEmptyMessageDelayed(0, 20);
            } else {
                TravelListActivity.getFlipperLayout(activity).scrollTo(TravelListActivity.getScreenWidth(activity) * TravelListActivity.getCurrentIndex(activity), 0);
                TravelListActivity.getHandler(activity).sendEmptyMessageDelayed(0, 5000);
            }
        }
    }
}
