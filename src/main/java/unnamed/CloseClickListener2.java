/*
 * Closes the travel web screen outright on click, without looking at the WebView history the way
 * BackClickListener does.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.TravelWebActivity;

public class CloseClickListener2 implements View.OnClickListener {
	final TravelWebActivity activity;

	public CloseClickListener2(final TravelWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
