package unnamed;

import android.content.Context;

/**
 * Stand-in for the feedback service's check for new replies: there are none.
 */
public class FeedbackChecker {
	final Context context;

	public FeedbackChecker(Context context) {
		this.context = context;
	}

	public void check() {
	}
}
