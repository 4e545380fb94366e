/*
 * On click, clears the image loader's memory and disk caches, reports the bytes released in a
 * toast and refreshes the on-screen cache size. It then requests the avatar and home background
 * images again. Everything goes through the request manager, views and options that the config
 * activity exposes through static accessors.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ConfigActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;
import com.renvivex.ticket.cache.entities.user.CacheHomeBackground;

public class CacheClearClickListener implements View.OnClickListener {

    final ConfigActivity activity;

    public CacheClearClickListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Measured before clearing, so the toast reports what is being released, divided by 1024
        // into whole kilobytes.
        long rec = ImageCacheUtil.getCacheSize(ConfigActivity.getRequestManager(activity));
        Toast.makeText(activity, "\u7f13\u5b58\u6e05\u9664\u6210\u529f\uff0c\u603b\u5171\u91ca\u653e\u4e86" + rec / 1024 + "", Toast.LENGTH_LONG).show();
        ConfigActivity.getRequestManager(activity).clearMemoryCache();
        ConfigActivity.getRequestManager(activity).clearDiskCache();
        // Re-measured after clearing. The shown figure adds one after integer division: 1,500,000
        // bytes shows 2, 3,000 bytes shows 3, and 1024 bytes or fewer show the raw count.
        long cacheSize = ImageCacheUtil.getCacheSize(ConfigActivity.getRequestManager(activity));
        if (cacheSize > 1024 * 1024) {
            ConfigActivity.getCacheSizeText(activity).setText(cacheSize / 1024 / 1024 + 1 + "");
        } else if (cacheSize > 1024) {
            ConfigActivity.getCacheSizeText(activity).setText(cacheSize / 1024 + 1 + "");
        } else {
            ConfigActivity.getCacheSizeText(activity).setText(cacheSize + "");
        }

        // Each URL joins two string resources with the key stored in the cache. No listener is
        // passed, so nothing here reacts to the result.
        ConfigActivity.getRequestManager(activity).loadImage(
                "http://" + activity.getResources().getString(R.string.qiniu_avatar) +
                        activity.getResources().getString(R.string.qiniu_suffix) + activity.cache.getString(CacheAvatar.class),
                ConfigActivity.getDisplayOptions(activity), null);

        ConfigActivity.getRequestManager(activity).loadImage(
                "http://" + activity.getResources().getString(R.string.qiniu_homebackground) +
                        activity.getResources().getString(R.string.qiniu_suffix) + activity.cache.getString(CacheHomeBackground.class),
                ConfigActivity.getDisplayOptions(activity), null);
    }

}
