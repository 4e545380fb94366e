/*
 * First step of the reveal chain, built with the content activity's handler. The new-content
 * layout is shown when this animation starts. When it ends, the animation layout is hidden and the
 * new-content layout slides out to the bottom under a slide-in listener.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ContentActivity;

public class SlideOutAnimationListener implements Animation.AnimationListener {

    final ContentActivity.ContentHandler owner;

    public SlideOutAnimationListener(ContentActivity.ContentHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ContentActivity.getNewContentLayout(this.owner.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the overlay that the next-content click made visible, before the new-content
        // layout animates away.
        ContentActivity.getAnimationLayout(this.owner.activity).setVisibility(View.INVISIBLE);

        Animation animationAdd = AnimationUtils.loadAnimation(this.owner.activity, R.anim.slide_out_to_bottom);
        animationAdd.setAnimationListener(new SlideInAnimationListener(this));
        ContentActivity.getNewContentLayout(this.owner.activity).startAnimation(animationAdd);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
