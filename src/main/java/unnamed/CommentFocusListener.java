/*
 * Shows the keyboard through the activity's showKeyboardFor each time the view gains focus; a loss
 * of focus is ignored, so the keyboard is not hidden here.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.NotificationDetailActivity;

public class CommentFocusListener implements View.OnFocusChangeListener {
    final NotificationDetailActivity activity;

    public CommentFocusListener(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.showKeyboardFor(view);
        }
    }
}
