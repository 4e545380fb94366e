/*
 * Observer that swaps the header content button image according to the cached CacheHasContent flag
 * and starts the "on" image as a frame animation.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheHasContent;

import java.util.Observable;
import java.util.Observer;

public class ContentHeaderObserver implements Observer {
	final MainActivity activity;
	
	public ContentHeaderObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {	
		if(activity.cache.getBoolean(CacheHasContent.class)){
			// The cast on the next line requires main_header_content_on to be an
			// AnimationDrawable. The drawable is fetched after setImageResource, so start runs on
			// the new image; the "off" image is set without animation.
			MainActivity.getHeaderContentButton(activity).setImageResource(R.drawable.main_header_content_on);
			((AnimationDrawable)MainActivity.getHeaderContentButton(activity).getDrawable()).start();
		}else{
			MainActivity.getHeaderContentButton(activity).setImageResource(R.drawable.main_header_content_off);
		}
	}
}
