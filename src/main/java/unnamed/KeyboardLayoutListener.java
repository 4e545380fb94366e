/*
 * Tracks whether the soft keyboard is up. On every global layout it compares the root view's
 * height with the scroll view's height and reports the result to the activity through
 * setKeyboardShown.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.renvivex.ticket.activity.NotificationDetailActivity;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NotificationDetailActivity activity;
    private int lastHeight;

    public KeyboardLayoutListener(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
        this.lastHeight = 0;
    }

    // A large gap between the root view and the scroll view means the soft keyboard is shown.
    @Override
    public void onGlobalLayout() {
        int height = this.activity.getScrollView().getRootView().getHeight() - this.activity.getScrollView().getHeight();
        // Only a change of the gap calls setKeyboardShown. With a 1920 px root and a 1100 px
        // scroll view, the gap of 820 is over 500, so true is passed.
        if (this.lastHeight != height) {
            this.lastHeight = height;
            if (height > 500) {
                this.activity.setKeyboardShown(true);
            } else {
                this.activity.setKeyboardShown(false);
            }
        }
    }
}
