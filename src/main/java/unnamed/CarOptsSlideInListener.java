/*
 * Acts only when an animation starts: it makes the given view visible and fully opaque so it shows
 * during the slide. The end and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvivex.ticket.activity.MainActivity;

public class CarOptsSlideInListener implements Animation.AnimationListener {
	final MainActivity activity;
	final View view;
	
	public CarOptsSlideInListener(MainActivity activity, View view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Undoes both parts of HideAnimationListener, so the options slide in visible.
		view.setVisibility(View.VISIBLE);
		view.setAlpha(1);
	}

}
