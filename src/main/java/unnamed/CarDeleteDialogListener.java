/*
 * Confirmation handler that deletes one car. It sends a delete request with the car id, removes
 * the car and its tickets from the local car manager, and removes the row from the menu. If the
 * deleted car was current, it also picks a new current car. The map's "id" value must parse as an
 * int, or parseInt throws before any request is built.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvivex.ticket.activity.AddCarActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.cache.entities.other.CacheMenuIsEditing;
import com.renvivex.ticket.cache.entities.user.CacheCurCarId;

class CarDeleteDialogListener implements DialogInterface.OnClickListener {
	final CarDeleteClickListener owner;

	CarDeleteDialogListener(CarDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		int deleteCarId = Integer.parseInt(owner.car.get("id").toString());
		Request request = new Request(
				ServerConfig.serverUrl + "2/deletecar.php");
		request.params.put("carid", owner.car.get("id").toString());
		owner.activity.httpClient.execute(request);
		owner.activity.carManager
				.deleteCar(Integer.parseInt(owner.car.get("id").toString()));
		owner.activity.carManager
				.deleteTicketsByCar(Integer.parseInt(owner.car.get("id").toString()));

		MainActivity.getMenuCarsLayout(owner.activity).removeView(owner.carView);

		// When the current car is deleted, the cached id is replaced with the manager's selected
		// car id. A value of 0 or less means no car is left, so editing is switched off and the
		// add-car screen opens. Example: deleting car 7 while 7 is current, with the manager then
		// returning 0, leads to AddCarActivity.
		if (deleteCarId == owner.activity.cache.getInt(CacheCurCarId.class)) {
			owner.activity.cache.set(CacheCurCarId.class,
					owner.activity.carManager.getSelectedCarId());
			if (owner.activity.cache.getInt(CacheCurCarId.class) <= 0) {
				owner.activity.cache.set(CacheMenuIsEditing.class, false);
				Intent addCarIntent = new Intent(owner.activity,
						AddCarActivity.class);
				owner.activity.startActivity(addCarIntent);
			}
		}
	}
}
