package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.AddCarActivity;

/**
 * A tap on the form's background hides the keyboard.
 */
public class AddCarConfirmClickListener implements View.OnClickListener {
    final AddCarActivity activity;
    public AddCarConfirmClickListener(AddCarActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }
}
