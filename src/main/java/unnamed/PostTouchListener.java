/*
 * Hides the soft keyboard on any touch of the attached view. It returns false, so the view still
 * receives and handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renvivex.ticket.activity.TravelPostActivity;

public class PostTouchListener implements View.OnTouchListener {
    final TravelPostActivity activity;

    public PostTouchListener(TravelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard();
        return false;
    }
}
