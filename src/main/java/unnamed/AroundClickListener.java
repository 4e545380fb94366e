/*
 * Click handler that starts AroundActivity from the MainActivity passed to its constructor,
 * ignoring which view was clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.AroundActivity;
import com.renvivex.ticket.activity.MainActivity;

public class AroundClickListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public AroundClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 进入周边页面
		Intent intent = new Intent(activity, AroundActivity.class);
		activity.startActivity(intent);
	}
}
