/*
 * Handler that, for any message and whatever its what code, runs the activity's search on the text
 * currently in its search input.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renvivex.ticket.activity.MapSearchActivity;

public class MapSearchHandler extends Handler{

    final MapSearchActivity activity;

    public MapSearchHandler(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.search(MapSearchActivity.getSearchInput(activity));
    }
}
