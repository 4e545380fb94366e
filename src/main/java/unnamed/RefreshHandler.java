/*
 * Handler that asks the main activity to reload tickets whenever it receives any message, so
 * callers can defer a reload by posting a delayed message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.MainActivity;

public class RefreshHandler extends Handler {
	final MainActivity activity;
	
	
	public RefreshHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		MainActivity.triggerTicketReload(activity);

	}
}
