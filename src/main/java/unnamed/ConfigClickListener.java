/*
 * Click handler that opens ConfigActivity from the MainActivity given at construction; the clicked
 * view is not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.activity.MainActivity;

public class ConfigClickListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public ConfigClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ConfigActivity.class);
		activity.startActivity(intent);
	}
}
