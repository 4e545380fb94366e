/*
 * Hides the keyboard on every touch event, whether down, move or up, and returns false so the
 * touched view still handles the event itself, such as a scroll or a click.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renvivex.ticket.activity.NotificationDetailActivity;

public class HideKeyboardTouchListener implements View.OnTouchListener {
    final NotificationDetailActivity activity;

    public HideKeyboardTouchListener(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.hideKeyboard();
        return false;
    }
}
