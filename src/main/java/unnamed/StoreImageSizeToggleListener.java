/*
 * Store-detail counterpart of ImageSizeToggleListener: each click flips the cached image-size
 * factor between 1 and 2, and any value other than 1 becomes 1. StoreDetailImageHandler divides
 * its requested size by this factor, so only loads started after the click see the change.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.MaintainStoreDetailActivity;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;

public class StoreImageSizeToggleListener implements View.OnClickListener {
    final MaintainStoreDetailActivity activity;

    public StoreImageSizeToggleListener(MaintainStoreDetailActivity maintainStoreDetailActivity) {
        activity = maintainStoreDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cache.getInt(CacheImageSize.class) == 1) activity.cache.set(CacheImageSize.class, 2);
        else activity.cache.set(CacheImageSize.class, 1);
    }
}
