/*
 * Click handler for the travel web screen's back button: it steps back one page in the WebView's
 * history when there is one, otherwise it closes the activity.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.TravelWebActivity;

public class BackClickListener implements View.OnClickListener {
	final TravelWebActivity activity;

	public BackClickListener(final TravelWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TravelWebActivity.getWebView(activity).canGoBack()) {
			TravelWebActivity.getWebView(activity).goBack();
		} else {
			activity.finish();
		}
	}
}
