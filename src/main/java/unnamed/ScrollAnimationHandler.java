/*
 * Animates a view's horizontal scroll in steps fired every 10 ms. The first message, handled while
 * scrollStep is 0, carries the view in obj, the start X in arg1 and the target in arg2. Each later
 * message advances one step until the target is passed. The owner's right-view-shown flag is set
 * for the run, and a start is ignored while it is already set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvivex.ticket.ui.FilingLeftListView;

public class ScrollAnimationHandler extends Handler {
    final FilingLeftListView owner;
    View targetView;
    int scrollStep = 0;
    int currentX;
    int targetX;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (scrollStep == 0) {
            if (FilingLeftListView.isRightViewShown(owner)) {
                return;
            }
            FilingLeftListView.setRightViewShown(owner, true);

            targetView = (View) msg.obj;
            currentX = msg.arg1;
            targetX = msg.arg2;
            int duration = 100;
            // A tenth of the distance per tick: from 0 to 200 the step is 20.
            scrollStep = (int) (10 * (targetX - currentX) * 1.0 / duration);
            if (scrollStep < 0 && scrollStep > -1) {
                scrollStep = -1;
            } else if (scrollStep > 0 && scrollStep < 1) {
                scrollStep = 1;
            }
            // Under 10 pixels the step truncates to 0 (distance 9 gives 0.9), so the view jumps
            // straight to the target.
            if (Math.abs(targetX - currentX) < 10) {
                targetView.scrollTo(targetX, 0);
                finishScroll();
                return;
            }
        }

        currentX += scrollStep;
        // The overshoot test is strict, so landing exactly on 200 takes one more tick: at 220 it
        // finishes and is clamped back to 200.
        boolean finished = ((scrollStep > 0 && currentX > targetX) | (scrollStep < 0 && currentX < targetX));
        if (finished) {
            currentX = targetX;
        }
        targetView.scrollTo(currentX, 0);
        owner.invalidate();
        if (!finished) {
            FilingLeftListView.getScrollHandler(owner).sendEmptyMessageDelayed(0, 10);
        } else {
            finishScroll();
        }
    }

    private void finishScroll() {
        FilingLeftListView.setRightViewShown(owner, false);
        // Resetting scrollStep to 0 makes the next message count as a new start.
        scrollStep = 0;
    }

    public ScrollAnimationHandler(FilingLeftListView filingLeftListView) {
        owner = filingLeftListView;
    }
}
