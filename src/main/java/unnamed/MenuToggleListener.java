package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MainActivity;

/**
 * Expands or collapses the processed tickets on the main screen; the side menu is not involved.
 */
public class MenuToggleListener implements View.OnClickListener {
	private final MainActivity activity;
	
	public MenuToggleListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setTicketsExpanded(!activity.isTicketsExpanded());
	}
}
