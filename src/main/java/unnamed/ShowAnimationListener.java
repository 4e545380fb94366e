/*
 * Animation listener that sets the flip handler's first view to VISIBLE as soon as the animation
 * starts, so the view is on screen while it animates in. End and repeat events do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvivex.ticket.activity.MainActivity;

public class ShowAnimationListener implements Animation.AnimationListener {
    final MainActivity.FlipHandler menuItem;
    final MainActivity activity;

    public ShowAnimationListener(MainActivity.FlipHandler menuItem, MainActivity activity) {
        this.menuItem = menuItem;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.menuItem.getFirstView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
