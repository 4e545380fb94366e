/*
 * Moves input focus to the engine number field when Enter is released in the view this listener is
 * attached to.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.renvivex.ticket.activity.AddCarActivity;

public class AddCarFocusKeyListener implements View.OnKeyListener {
    final AddCarActivity activity;
    public AddCarFocusKeyListener(AddCarActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                AddCarActivity.getEngineNumberEdit(activity).requestFocus();
            }
        }
        // Returning false leaves the key event unconsumed, so the view still handles the key
        // itself.
        return false;
    }
}
