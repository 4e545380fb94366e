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

        long rec = ConfigActivity.getImageLoader(activity).getCacheSize();
        Toast.makeText(activity, "\u7f13\u5b58\u6e05\u9664\u6210\u529f\uff0c\u603b\u5171\u91ca\u653e\u4e86" + rec / 1024 + "", Toast.LENGTH_LONG).show();
        ConfigActivity.getImageLoader(activity).clearCache();
        long cacheSize = ConfigActivity.getImageLoader(activity).getCacheSize();
        if (cacheSize > 1024 * 1024) {
            ConfigActivity.getCacheSizeView(activity).setText(cacheSize / 1024 / 1024 + 1 + "");
        } else if (cacheSize > 1024) {
            ConfigActivity.getCacheSizeView(activity).setText(cacheSize / 1024 + 1 + "");
        } else {
            ConfigActivity.getCacheSizeView(activity).setText(cacheSize + "");
        }

        ConfigActivity.getImageLoader(activity).loadImage(
                "http://" + activity.getResources().getString(R.string.qiniu_avatar) +
                        activity.getResources().getString(R.string.qiniu_suffix) + activity.cache.getString(CacheAvatar.class),
                ConfigActivity.getImageOptions(activity), null);

        ConfigActivity.getImageLoader(activity).loadImage(
                "http://" + activity.getResources().getString(R.string.qiniu_homebackground) +
                        activity.getResources().getString(R.string.qiniu_suffix) + activity.cache.getString(CacheHomeBackground.class),
                ConfigActivity.getImageOptions(activity), null);
    }

}
