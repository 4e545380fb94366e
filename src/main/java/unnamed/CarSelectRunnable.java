package unnamed;

import com.renvivex.ticket.activity.MainActivity;

class CarSelectRunnable implements Runnable {
	final CarSelectClickListener2 owner;

	CarSelectRunnable(CarSelectClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Reloads content for the car id that was cached before this was scheduled.
		// The served PullToRefresh (2.1.1) shows the refresh header but calls no listener from
		// setRefreshing, so the refresh is started here.
		MainActivity.getScrollView(owner.activity).setRefreshing();
		MainActivity.getRefreshListener(owner.activity).onRefresh(MainActivity.getScrollView(owner.activity));
	}
}
