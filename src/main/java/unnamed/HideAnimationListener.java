/*
 * Animation listener that hides the given view when its animation ends. It sets the view INVISIBLE
 * and its alpha to 0, so the view stays transparent if it is later made visible without resetting
 * alpha. Start and repeat do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvivex.ticket.activity.MainActivity;

public class HideAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;
	final View view;
	
	
	
	public HideAnimationListener(MainActivity activity, View view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
		view.setAlpha(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}


}
