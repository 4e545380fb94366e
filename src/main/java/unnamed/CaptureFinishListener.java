/*
 * Closes the capture screen on any click of the view it is attached to, without setting a result.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.CaptureActivity;

public class CaptureFinishListener implements View.OnClickListener {
    final CaptureActivity activity;

    public CaptureFinishListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }


}
