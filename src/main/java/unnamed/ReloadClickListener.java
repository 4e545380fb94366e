/*
 * Reloads the page shown in the travel screen's WebView on each click, getting the WebView through
 * the activity's static accessor.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.TravelWebActivity;

public class ReloadClickListener implements View.OnClickListener {
	final TravelWebActivity activity;

	public ReloadClickListener(final TravelWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TravelWebActivity.getWebView(activity).reload();
	}
}
