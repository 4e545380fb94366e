/*
 * Handles a tap in the car-choosing list. It stores the tapped car's id as the cached car id,
 * shows the car's name in a toast, and finishes with RESULT_OK so the car-data screen that started
 * it gets a result. The position indexes the activity's car list directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvivex.ticket.activity.MaintainCarDataActivity;
import com.renvivex.ticket.activity.MaintainChooseCarActivity;
import com.renvivex.ticket.cache.entities.other.CacheCarID;

public class CarSelectListener implements AdapterView.OnItemClickListener {
    final MaintainChooseCarActivity activity;

    public CarSelectListener(MaintainChooseCarActivity listView) {
        activity = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Other screens read this cache entry; CalculatorBookClickListener treats an empty value
        // as no car chosen.
        activity.cache.set(
                CacheCarID.class,
                MaintainChooseCarActivity.getCarList(activity)
                        .get(position)
                        .get("id")
                        .toString()
        );
        // String concatenation turns the stored name object into text; a missing name prints as
        // "null".
        Toast.makeText(
                activity,
                "" + MaintainChooseCarActivity.getCarList(activity).get(position).get("name"),
                Toast.LENGTH_LONG
        ).show();
        final Intent intent = new Intent(activity, MaintainCarDataActivity.class);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
