/*
 * Click handler that hands a chosen point of interest back to the screen that launched the map
 * search. It puts the POI's title, latitude and longitude into a result intent under "title",
 * "latitude" and "longitude", sets RESULT_OK and closes the search screen with an animation.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.AroundActivity;
import com.renvivex.ticket.activity.MapSearchActivity;

public class MapPoiClickListener implements View.OnClickListener {

    final MapSearchActivity activity;
    final PoiItem poiItem;

    public MapPoiClickListener(MapSearchActivity activity, PoiItem poiItem) {
        this.activity = activity;
        this.poiItem = poiItem;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, AroundActivity.class);
        i.putExtra("title", poiItem.getTitle());
        i.putExtra("latitude", poiItem.getLatLonPoint().getLatitude());
        i.putExtra("longitude", poiItem.getLatLonPoint().getLongitude());
        // The result is set before the activity finishes, so the caller receives these extras.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finishWithAnim(R.anim.map_search_in, R.anim.map_search_out);
    }
}
