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
		// A count of zero shows the empty view instead. Both views are always set together, so
		// exactly one is visible.
		if(activity.cache.getInt(CacheCarMaintain.class)==0){
			MainActivity.getCarMaintainView(activity).setVisibility(View.GONE);
			MainActivity.getNoCarMaintainView(activity).setVisibility(View.VISIBLE);
		}else{
			MainActivity.getCarMaintainView(activity).setVisibility(View.VISIBLE);
			MainActivity.getNoCarMaintainView(activity).setVisibility(View.GONE);
		}
	}
}
