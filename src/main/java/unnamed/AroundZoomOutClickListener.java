/*
 * Zooms the map out by half a zoom level on each tap. The animation lasts 200 ms and has no
 * completion callback.
 */
package unnamed;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.renvivex.ticket.activity.AroundActivity;

public class AroundZoomOutClickListener implements View.OnClickListener {
    final AroundActivity activity;
    public AroundZoomOutClickListener(AroundActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        AroundActivity.getMap(activity).animateCamera(CameraUpdateFactory.zoomBy((float) (-0.5)), 200, null);
    }
}
