/*
 * Scroll callback that, on each scroll, runs a short fade-out on the processed-tickets layout;
 * FadeOutAnimationListener then hides the layout once the fade finishes.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MainActivity;

public class FadeOutScrollListener implements ScrollCallback  {
	final MainActivity activity;
	
	public FadeOutScrollListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(ScrollView scrollView) {
		// A new Animation is loaded on every call, so a scroll during a fade starts a fresh fade
		// on the layout.
		Animation summaryListFadeOut = AnimationUtils.loadAnimation(
				activity, R.anim.cbs_fade_out_short);
		summaryListFadeOut
				.setAnimationListener(new FadeOutAnimationListener(this));
		MainActivity.getTicketsProcessedLayout(activity).startAnimation(summaryListFadeOut);
	}
}
