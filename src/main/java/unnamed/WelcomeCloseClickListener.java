/*
 * Closes the welcome screen on click by finishing its activity; it starts or saves nothing else.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.WelcomeActivity;

public class WelcomeCloseClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	public WelcomeCloseClickListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
