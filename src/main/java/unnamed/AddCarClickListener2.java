/*
 * Click handler that opens AddCarActivity from the main activity without any extras, so the add
 * screen receives no car id, and ignores the clicked view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.AddCarActivity;
import com.renvivex.ticket.activity.MainActivity;

public class AddCarClickListener2 implements View.OnClickListener {
	final MainActivity activity;
	
	public AddCarClickListener2(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent addCarIntent = new Intent(activity, AddCarActivity.class);
		activity.startActivity(addCarIntent);
	}
	
}
