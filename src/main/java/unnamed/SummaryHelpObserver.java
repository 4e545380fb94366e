/*
 * Observer that clears any running animation on the summary help icon and the header summary help
 * view once the cached CacheIsSummaryHelp flag is true. When the flag is false it changes nothing
 * and starts no animation.
 */
package unnamed;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheIsSummaryHelp;

import java.util.Observable;
import java.util.Observer;

public class SummaryHelpObserver implements Observer {
	final MainActivity activity;
	
	public SummaryHelpObserver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {	
		if(activity.cache.getBoolean(CacheIsSummaryHelp.class)){
			MainActivity.getSummaryHelpIcon(activity).clearAnimation();
			MainActivity.getHeaderSummaryHelp(activity).clearAnimation();
		}
	}
}
