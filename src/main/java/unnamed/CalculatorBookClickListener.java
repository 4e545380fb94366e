/*
 * Routes the calculator screen's booking button. If a car is already chosen in the cache, it opens
 * the booking screen for the current store with a bottom slide animation. If no car is chosen, it
 * sends the user to the car-data screen instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MaintainBookActivity;
import com.renvivex.ticket.activity.MaintainCalculatorActivity;
import com.renvivex.ticket.activity.MaintainCarDataActivity;
import com.renvivex.ticket.cache.entities.other.CacheCarID;

public class CalculatorBookClickListener implements View.OnClickListener {
    final MaintainCalculatorActivity activity;

    public CalculatorBookClickListener(MaintainCalculatorActivity textView) {
        activity = textView;
    }

    @Override
    public void onClick(View v) {
        // An empty cached car id means no car has been picked; CarSelectListener is what fills it.
        if (!activity.cache.getString(CacheCarID.class).equals("")) {
            final Intent intent = new Intent(activity, MaintainBookActivity.class);
            // The store id travels on under the same "storeid" key that the calculator screen
            // itself is opened with.
            intent.putExtra("storeid", MaintainCalculatorActivity.getStoreId(activity));
            activity.startActivityWithAnim(
                    intent,
                    R.anim.cbs_slide_in_bottom,
                    R.anim.cbs_slide_out_bottom
            );
        } else {
            final Intent intent = new Intent(activity, MaintainCarDataActivity.class);
            activity.startActivity(intent);
        }
    }
}
