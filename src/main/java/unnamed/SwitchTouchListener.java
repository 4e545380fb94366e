/*
 * Consumes touches on a SwitchImageView while its a_3 busy flag is set, so the switch cannot be
 * flipped by touch while a request started by SwitchCheckedListener is pending. Otherwise touches
 * pass through.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.umeng.socialize.view.abs.aa;
import com.umeng.socialize.view.wigets.SwitchImageView;

public class SwitchTouchListener implements View.OnTouchListener {
    final aa owner;
    private final SwitchImageView view;

    public SwitchTouchListener(aa owner, SwitchImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        return this.view.a_3;
    }
}
