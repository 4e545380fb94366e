package unnamed;

import android.os.PowerManager;

/**
 * Stand-in for the push SDK's wake lock holder (declared nowhere in this tree): one wake lock for
 * the process.
 */
public final class WakeLockManager {
	private static final WakeLockManager instance = new WakeLockManager();
	private PowerManager.WakeLock wakeLock;

	private WakeLockManager() { }

	public static WakeLockManager getInstance() {
		return instance;
	}

	public synchronized PowerManager.WakeLock getWakeLock() {
		return wakeLock;
	}

	public synchronized void setWakeLock(PowerManager.WakeLock value) {
		wakeLock = value;
	}
}
