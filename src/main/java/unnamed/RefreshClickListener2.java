package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;

public class RefreshClickListener2 implements View.OnClickListener{
	final MainActivity activity;

	
	
	public RefreshClickListener2(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The pull-to-refresh content starts refreshing, and the clicked view is not used.
		MainActivity.getScrollView(activity).setRefreshing();
	}
}
