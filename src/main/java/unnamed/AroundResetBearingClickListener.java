/*
 * Animates the map back to bearing 0 on each tap. While the activity is following the user, the
 * tap is ignored.
 */
package unnamed;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.renvivex.ticket.activity.AroundActivity;

public class AroundResetBearingClickListener implements View.OnClickListener {
    final AroundActivity activity;
    public AroundResetBearingClickListener(AroundActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (!AroundActivity.isFollowing(activity)) {
            AroundActivity.getMap(activity).animateCamera(CameraUpdateFactory.changeBearing(0));
        }
    }
}
