/*
 * Click listener that closes the owning PreviewActivity by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.PreviewActivity;

public class PreviewCloseListener implements View.OnClickListener {

	public PreviewCloseListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	final PreviewActivity activity;

}
