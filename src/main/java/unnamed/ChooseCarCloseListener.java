/*
 * Close button for the car-choosing screen. It finishes without setting a result, so the caller
 * sees RESULT_CANCELED and the cached car id is left as it was.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MaintainChooseCarActivity;

public class ChooseCarCloseListener implements View.OnClickListener {
    final MaintainChooseCarActivity activity;

    public ChooseCarCloseListener(MaintainChooseCarActivity maintainChooseCarActivity) {
        activity = maintainChooseCarActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
