/*
 * Runs when the content panel's slide-out ends after the content list turned out empty. It hides
 * the scroll view and, once, reveals the empty-content layout with a slide-in from the right and a
 * hint message.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ContentActivity;

class ContentCompleteAnimationListener implements Animation.AnimationListener {

    final ContentNextClickListener parent;

    ContentCompleteAnimationListener(ContentNextClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ContentActivity.getScrollView(this.parent.activity).setVisibility(View.INVISIBLE);
        // The visibility check stops repeated slide-outs from replaying the slide-in or resetting
        // the hint once the empty layout is showing.
        if (ContentActivity.getNullContentLayout(this.parent.activity).getVisibility() != View.VISIBLE) {
            ContentActivity.getNullContentLayout(this.parent.activity).setVisibility(View.VISIBLE);

            Animation animationResult = AnimationUtils.loadAnimation(this.parent.activity, R.anim.cbs_slide_in_right);
            ContentActivity.getNullContentLayout(this.parent.activity).startAnimation(animationResult);

            ContentActivity.getAnimationHint(this.parent.activity).setText("\u5c0f\u8fdd\u4eca\u5929\u9707\u7684\u6d51\u8eab\u9165\u9ebb\n\u4e3b\u4eba\u660e\u5929\u518d\u6765\u9707\u5427\uff01");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
