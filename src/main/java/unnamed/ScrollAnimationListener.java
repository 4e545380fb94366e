/*
 * Animation listener that, when its animation starts, makes the processed-tickets layout visible.
 * It then posts a message with a 50 ms delay so that ScrollHeightHandler reads the view heights
 * later, not during the start callback. End and repeat do nothing.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.renvivex.ticket.activity.MainActivity;

public class ScrollAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;
	
	public ScrollAnimationListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		MainActivity.getTicketsProcessedLayout(activity).setVisibility(View.VISIBLE);
		ScrollHeightHandler handler = new ScrollHeightHandler(this);
		handler.sendMessageDelayed(Message.obtain(), 50);
	}

}
