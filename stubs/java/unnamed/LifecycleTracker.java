package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the push SDK's activity lifecycle tracker (declared nowhere in this tree): it
 * counts the app's started activities and logs when the app goes to the foreground or background.
 */
public final class LifecycleTracker {
	public static boolean enabled;
	private static int started;

	private LifecycleTracker() { }

	public static void register(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				if (started++ == 0) {
					Log.d("LifecycleTracker", "foreground");
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (--started == 0) {
					Log.d("LifecycleTracker", "background");
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
