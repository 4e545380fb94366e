/*
 * Polling handler that shows the header summary once the scroll view has moved past the weather
 * layout's height and hides it otherwise, e.g. with a 300-pixel weather layout a scroll of 320
 * shows it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;

import com.renvivex.ticket.activity.MainActivity;

public class MainScrollHandler extends Handler {
	private final MainActivity activity;
	
	public MainScrollHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int scrollY = ((ScrollView) MainActivity.getScrollView(activity).getRefreshableView()).getScrollY();
		
		if (scrollY > MainActivity.getWeatherLayout(activity).getHeight()) {
			// Visibility is changed only when it differs, so repeated polls do not reset the view
			// each time.
			if (MainActivity.getHeaderSummaryLayout(activity).getVisibility() != View.VISIBLE) {
				MainActivity.getHeaderSummaryLayout(activity).setVisibility(View.VISIBLE);
			}
		} else {
			if (MainActivity.getHeaderSummaryLayout(activity).getVisibility() != View.GONE) {
				MainActivity.getHeaderSummaryLayout(activity).setVisibility(View.GONE);
			}
		}
		
		// Queues an empty message 5 ms later on MainActivity's UI handler to schedule the next
		// check.
		MainActivity.getUiHandler(activity).sendMessageDelayed(Message.obtain(), 5);
	}
}
