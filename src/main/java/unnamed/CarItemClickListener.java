/*
 * Opens the car-choosing screen for the brand tapped in the car-data list, passing that brand's
 * "id" as text under "brandid". The tapped position indexes the activity's brand list directly, so
 * the adapter and that list must keep the same order.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvivex.ticket.activity.MaintainCarDataActivity;
import com.renvivex.ticket.activity.MaintainChooseCarActivity;

public class CarItemClickListener implements AdapterView.OnItemClickListener {
    final MaintainCarDataActivity activity;

    public CarItemClickListener(MaintainCarDataActivity listView) {
        activity = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(
                activity,
                MaintainChooseCarActivity.class
        );
        intent.putExtra(
                "brandid",
                MaintainCarDataActivity.getBrandList(activity)
                        .get(position)
                        .get("id")
                        .toString()
        );
        // Request code 0 lets the car-data screen receive the chooser's RESULT_OK through
        // onActivityResult.
        activity.startActivityForResult(intent, 0);
    }
}
