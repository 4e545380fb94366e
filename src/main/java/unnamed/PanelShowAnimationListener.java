/*
 * Last step of the reveal chain. The scroll view is made visible as its slide-in starts, and the
 * next and share buttons are enabled when it ends, undoing the disable from the next-content
 * click.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvivex.ticket.activity.ContentActivity;

class PanelShowAnimationListener implements Animation.AnimationListener {

    final SlideInAnimationListener parent;

    PanelShowAnimationListener(SlideInAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The activity is reached through the slide-in listener, its slide-out parent and that
        // parent's content handler.
        ContentActivity.getScrollView(this.parent.parent.owner.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ContentActivity.getNextButton(this.parent.parent.owner.activity).setEnabled(true);
        ContentActivity.getShareButton(this.parent.parent.owner.activity).setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
