package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.AddCarActivity;

/**
 * Forwards the tap to AddCarActivity.confirm() with no checks of its own.
 */
public class AddCarConfirmClickListener implements View.OnClickListener {
    final AddCarActivity activity;
    public AddCarConfirmClickListener(AddCarActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.confirm();
    }
}
