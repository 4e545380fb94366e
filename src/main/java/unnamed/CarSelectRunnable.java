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
		MainActivity.getScrollView(owner.activity).setRefreshing();
	}
}
