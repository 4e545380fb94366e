/*
 * Click handler that leaves the map search: it reports RESULT_CANCELED with no data to the
 * launching screen and then closes the search screen.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.renvivex.ticket.activity.MapSearchActivity;

public class MapSearchCancelListener implements View.OnClickListener {

    final MapSearchActivity activity;

    public MapSearchCancelListener(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
