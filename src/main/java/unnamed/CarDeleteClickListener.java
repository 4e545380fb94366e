/*
 * Click handler on a menu car row. Only while the cached menu-editing flag is true, it asks for
 * confirmation in a dialog; the positive button passes this listener to CarDeleteDialogListener,
 * and the negative button just closes.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheMenuIsEditing;

import java.util.Map;

public class CarDeleteClickListener implements View.OnClickListener {
	final MainActivity activity;
	/**
	 * Car data map whose "id" entry the dialog listener reads.
	 */
	final Map car;
	/**
	 * Row view that is removed from the menu cars layout after deletion.
	 */
	final LinearLayout carView;

	public CarDeleteClickListener(MainActivity activity, Map car,
			LinearLayout carView) {
		super();
		this.activity = activity;
		this.car = car;
		this.carView = carView;
	}

	@Override
	public void onClick(View arg0) {
		// Outside editing mode a click does nothing.
		if (activity.cache.getBoolean(CacheMenuIsEditing.class)) {
			new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage("是否确定删除该车辆")
					.setPositiveButton("是",
							new CarDeleteDialogListener(this))
					.setNegativeButton("否", null).show();
		}
	}
}
