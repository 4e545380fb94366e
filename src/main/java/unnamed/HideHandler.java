/*
 * Handler that clears the main activity's exit-pending flag when any message arrives, so the
 * pending state lasts only until a posted message runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.MainActivity;

public class HideHandler extends Handler{
	final MainActivity activity;
	
	
	public HideHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		MainActivity.setExitPending(activity, false);
	}
}
