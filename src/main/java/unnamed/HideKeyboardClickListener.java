/*
 * A click only passes the activity to ShareUtils.joinQqGroup; the keyboard is not touched here.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.NotificationDetailActivity;

public class HideKeyboardClickListener implements View.OnClickListener {
    final NotificationDetailActivity activity;

    public HideKeyboardClickListener(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public void onClick(View view) {
        ShareUtils.joinQqGroup(this.activity);
    }
}
