/*
 * A click hides the keyboard first, then smoothly scrolls the detail scroll view back to the top
 * at y 0.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.NotificationDetailActivity;

public class ScrollToTopClickListener implements View.OnClickListener {
    final NotificationDetailActivity activity;

    public ScrollToTopClickListener(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideKeyboard();
        this.activity.getScrollView().smoothScrollTo(0, 0);
    }
}
