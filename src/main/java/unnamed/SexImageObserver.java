/*
 * Observer that sets the menu sex icon from the cached CacheSex integer. 0 selects the female
 * drawable, and every other value, negatives included, selects the male one. The drawable is
 * loaded through getResources().getDrawable on each notification.
 */
package unnamed;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.user.CacheSex;

import java.util.Observable;
import java.util.Observer;

public class SexImageObserver implements Observer {
	final MainActivity activity;
	
	public SexImageObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		if(activity.cache.getInt(CacheSex.class)==0){
			MainActivity.getMenuSexView(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.menu_registered_sex_female));
		}else{
			MainActivity.getMenuSexView(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.menu_registered_sex_male));
		}
	}
}
