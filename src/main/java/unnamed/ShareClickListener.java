/*
 * Click handler that opens ShareActivity from the stored MainActivity on every click; the view
 * argument is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.ShareActivity;

public class ShareClickListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public ShareClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 分享
		Intent intent = new Intent(activity, ShareActivity.class);
		activity.startActivity(intent);
	}
}
