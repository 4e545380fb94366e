/*
 * Middle step of the reveal chain. When the new-content layout's slide-out ends, it hides that
 * layout and slides the scroll view in from the bottom, handing the end of that animation to the
 * panel-show listener.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ContentActivity;

class SlideInAnimationListener implements Animation.AnimationListener {

    final SlideOutAnimationListener parent;

    SlideInAnimationListener(SlideOutAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ContentActivity.getNewContentLayout(this.parent.owner.activity).setVisibility(View.INVISIBLE);

        // Passing itself gives the next listener a path back to the activity through the parent
        // links.
        Animation animationShow = AnimationUtils.loadAnimation(this.parent.owner.activity, R.anim.slide_in_from_bottom);
        animationShow.setAnimationListener(new PanelShowAnimationListener(this));
        ContentActivity.getScrollView(this.parent.owner.activity).startAnimation(animationShow);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
