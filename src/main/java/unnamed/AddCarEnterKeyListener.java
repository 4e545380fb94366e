/*
 * Lets the Enter key submit the add-car form: when Enter is released, it calls the activity's
 * click handler with the add button, as if that button had been tapped.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.renvivex.ticket.activity.AddCarActivity;

public class AddCarEnterKeyListener implements View.OnKeyListener {
    final AddCarActivity activity;
    public AddCarEnterKeyListener(AddCarActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                activity.onClick(AddCarActivity.getAddButton(activity));
            }
        }
        // Returning false leaves the key event unconsumed, so the view still handles the key
        // itself.
        return false;
    }
}
