/*
 * Click handler that opens AddCarActivity from the MainActivity passed to its constructor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.AddCarActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheMenuIsEditing;

public class AddCarClickListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public AddCarClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clears the shared menu-editing flag in the activity cache before the new screen starts,
		// so the flag reads false from then on.
		activity.cache.set(CacheMenuIsEditing.class, false);
		
		Intent intent = new Intent(activity, AddCarActivity.class);
		activity.startActivity(intent);
	}
}
