/*
 * On any message, takes focus off the reply input and then gives it back. Clearing first makes
 * requestFocus a fresh gain of focus, so focus-change listeners run again even if the input was
 * already focused.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.NotificationDetailActivity;

public class FocusHandler extends Handler {
    final NotificationDetailActivity activity;

    public FocusHandler(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.getRelayInput().clearFocus();
        this.activity.getRelayInput().requestFocus();
    }
}
