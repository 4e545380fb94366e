/*
 * Click handler for the car area. With no current car it opens AddCarActivity plainly; otherwise
 * it opens ChangeCarActivity with short fade-in and fade-out animations through
 * startActivityWithAnim.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.AddCarActivity;
import com.renvivex.ticket.activity.ChangeCarActivity;
import com.renvivex.ticket.activity.MainActivity;

public class CarAddOrChangeClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public CarAddOrChangeClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null current car is the only case that leads to the add screen.
		if (MainActivity.getCurCar(activity) == null) {
			Intent addCarIntent = new Intent(activity, AddCarActivity.class);
			activity.startActivity(addCarIntent);
		} else {
			Intent changeCarIntent = new Intent(activity, ChangeCarActivity.class);
			activity.startActivityWithAnim(changeCarIntent,
					R.anim.cbs_fade_in_short, R.anim.cbs_fade_out_short);
		}
	}
}
