/*
 * Animation listener that swaps the weather background when an animation ends. It sets the stored
 * image resource and then starts the weather fade-in on the same view.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MainActivity;

public class WeatherAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;
	final int imageRes;

	public WeatherAnimationListener(MainActivity activity, int imageRes) {
		super();
		this.activity = activity;
		this.imageRes = imageRes;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The image is set before the fade-in starts, so the new picture is what fades in. The
		// listener acts only at the end and ignores start and repeat.
		MainActivity.getWeatherBackground(activity).setImageResource(imageRes);

		Animation weatherFadeIn = AnimationUtils.loadAnimation(activity,
				R.anim.main_content_weather_fade_in);
		MainActivity.getWeatherBackground(activity).startAnimation(weatherFadeIn);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
