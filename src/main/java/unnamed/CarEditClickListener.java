/*
 * Click handler on a menu car row. Only in menu-editing mode, it opens AddCarActivity with the
 * car's id as an int "carid" extra, unlike the plain add path, which passes no id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.AddCarActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheMenuIsEditing;

import java.util.Map;

public class CarEditClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Map car;

	public CarEditClickListener(MainActivity activity, Map car) {
		super();
		this.activity = activity;
		this.car = car;
	}

	@Override
	public void onClick(View arg0) {
		// Outside editing mode the click is ignored. The "id" value must parse as an int.
		if (activity.cache.getBoolean(CacheMenuIsEditing.class)) {
			Intent changeCarIntent = new Intent(activity, AddCarActivity.class);
			changeCarIntent.putExtra("carid",
					Integer.parseInt(car.get("id").toString()));
			activity.startActivity(changeCarIntent);
		}
	}
}
