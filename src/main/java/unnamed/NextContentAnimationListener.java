/*
 * Finishes the next-content slide-out. When the panel animation ends, it hides the scroll view and
 * loads the chosen item's image into the content image view, with the activity as the loading
 * listener.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ContentActivity;

class NextContentAnimationListener implements Animation.AnimationListener {

    final ContentNextClickListener parent;
    /**
     * Captured when the click is handled, so the URL uses the item chosen then, even if the
     * current content changes before the animation ends.
     */
    final String imagePath;

    NextContentAnimationListener(ContentNextClickListener parent, String imagePath) {
        this.parent = parent;
        this.imagePath = imagePath;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ContentActivity.getScrollView(parent.activity).setVisibility(View.INVISIBLE);
        ContentActivity.getRequestManager(parent.activity).displayImage(
                "http://" + parent.activity.getResources().getString(R.string.qiniu_content) +
                        parent.activity.getResources().getString(R.string.qiniu_suffix) + imagePath,
                ContentActivity.getContentImage(parent.activity), ContentActivity.getDisplayOptions(parent.activity), parent.activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
