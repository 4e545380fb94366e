/*
 * Animation listener that, when the animation ends, sets the flip handler's second view to
 * INVISIBLE. Start and repeat events do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvivex.ticket.activity.MainActivity;

public class HideAnimationListener2 implements Animation.AnimationListener {
    final MainActivity.FlipHandler menuItem;
    final MainActivity activity;

    public HideAnimationListener2(MainActivity.FlipHandler menuItem, MainActivity activity) {
        this.menuItem = menuItem;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so the first view does
        // not shift.
        this.menuItem.getSecondView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
