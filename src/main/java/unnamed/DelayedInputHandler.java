/*
 * Shows the soft keyboard for the activity's reply input when its message is handled, so that
 * callers can post the request to run later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.TravelPostActivity;

public class DelayedInputHandler extends Handler {
    final TravelPostActivity activity;

    public DelayedInputHandler(TravelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showKeyboardFor(TravelPostActivity.getReplyInput(activity));
    }
}
