/*
 * Animation listener that sets the processed-tickets layout to GONE when its animation ends and
 * ignores start and repeat. It reaches the activity through the owning FadeOutScrollListener,
 * which attaches it to the fade-out.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvivex.ticket.activity.MainActivity;

class FadeOutAnimationListener implements Animation.AnimationListener {
	final FadeOutScrollListener owner;

	FadeOutAnimationListener(FadeOutScrollListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MainActivity.getTicketsProcessedLayout(owner.activity).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
