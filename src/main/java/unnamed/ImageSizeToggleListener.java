/*
 * Flips the cached image-size factor between 1 and 2 on each click; any value other than 1 becomes
 * 1. The activity-image handler divides the pixel size it requests by this factor.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MaintainActivityActivity;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;

public class ImageSizeToggleListener implements View.OnClickListener {
    final MaintainActivityActivity activity;

    public ImageSizeToggleListener(MaintainActivityActivity maintainActivityActivity) {
        activity = maintainActivityActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cache.getInt(CacheImageSize.class) == 1) activity.cache.set(CacheImageSize.class, 2);
        else activity.cache.set(CacheImageSize.class, 1);
    }
}
