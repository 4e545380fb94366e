package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.renvivex.ticket.activity.NotificationDetailActivity;

/**
 * getReplyTo holds the reply prefix text, and null means no prefix.
 */
public class BackspaceKeyListener implements View.OnKeyListener {
    final NotificationDetailActivity activity;

    public BackspaceKeyListener(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    // Backspace inside the reply prefix removes the whole prefix at once.
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        // Other keys, key-ups, and input without a prefix pass through unhandled.
        if (keyCode != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN || this.activity.getReplyTo() == null) {
            return false;
        }
        // For the prefix "@ab:" of length 4, a cursor at 1 to 4 removes all four characters. A
        // cursor at 0 or 5 and beyond deletes normally.
        if (this.activity.getRelayInput().getSelectionStart() == 0 || this.activity.getRelayInput().getSelectionStart() > this.activity.getReplyTo().length()) {
            handled = false;
        }
        if (!handled) {
            return handled;
        }
        this.activity.setReplyFlag(0);
        // This assumes the prefix still occupies the start of the text.
        this.activity.getRelayInput().getText().delete(0, this.activity.getReplyTo().length());
        this.activity.setReplyTo(null);
        return handled;
    }
}
