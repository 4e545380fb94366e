/*
 * Observer that switches the menu between the car-maintenance layout and the empty layout from the
 * cached CacheCarMaintain value. Zero shows only the empty layout; any other value, negatives
 * included, shows only the maintenance layout. GONE keeps the hidden layout from taking space.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheCarMaintain;

import java.util.Observable;
import java.util.Observer;

public class CarMaintainObserver implements Observer {
	final MainActivity activity;
	
	public CarMaintainObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		if(activity.cache.getInt(CacheCarMaintain.class)==0){
			MainActivity.getMenuCarMaintainLayout(activity).setVisibility(View.GONE);
			MainActivity.getMenuEmptyLayout(activity).setVisibility(View.VISIBLE);
		}else{
			MainActivity.getMenuCarMaintainLayout(activity).setVisibility(View.VISIBLE);
			MainActivity.getMenuEmptyLayout(activity).setVisibility(View.GONE);
		}
	}
}
