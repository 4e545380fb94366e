/*
 * Click handler that asks the main activity's scroll helper to scroll to the bottom, passing null
 * as its second argument and ignoring the clicked view.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;

public class ListRefreshClickListener implements View.OnClickListener{
	final MainActivity activity;
	
	
	public ListRefreshClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		MainActivity.getScrollHelper(activity).scrollToBottom(null);
	}
}
