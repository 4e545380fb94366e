package unnamed;

import android.content.Intent;

import com.renvivex.ticket.activity.ConfigActivity;

/**
 * Stand-in for the feedback service's entry: perform() opens its (plain) feedback screen.
 */
public class ConfigObserver {
	final ConfigActivity activity;

	public ConfigObserver(ConfigActivity activity) {
		this.activity = activity;
	}

	public void perform() {
		activity.startActivity(new Intent(activity, FeedbackActivity.class));
	}
}
