/*
 * Handles the locate button on the map. A tap does nothing until the user's position is known.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.AroundActivity;

public class AroundLocateClickListener implements View.OnClickListener {
    final AroundActivity activity;
    public AroundLocateClickListener(AroundActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (AroundActivity.getMyLatLng(activity) != null) {
            // If the map is following, a tap toggles following. If it is not following and the
            // camera is at the target, following starts. In every other case following is toggled,
            // so only the at-target case calls performStartFollowing.
            if (AroundActivity.isFollowing(activity)) {
                AroundActivity.performToggleFollowing(activity);
            } else if (AroundActivity.isCameraAtTarget(activity)) {
                AroundActivity.performStartFollowing(activity);
            } else {
                AroundActivity.performToggleFollowing(activity);
            }
        }
    }
}
