/*
 * Flips the cached CacheImageSize value between 1 and 2. TravelImageLoadHandler divides the
 * requested image dimensions by this value.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.TravelContentsActivity;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;

/**
 * 游记详情图片尺寸的设置
 */
public class TravelImageSizeToggleListener implements View.OnClickListener {
    // 所在的游记详情Activity
    final TravelContentsActivity activity;

    /**
     * 初始所在的游记详情Activity
     *
     * @param activity 所在的游记详情Activity
     */
    public TravelImageSizeToggleListener(TravelContentsActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置图片大小 处理点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 图片尺寸设置在1和2之间切换
        if (activity.cache.getInt(CacheImageSize.class) == 1) {
            activity.cache.set(CacheImageSize.class, 2);
        } else {
            // Any value other than 1 is replaced by 1, so a value outside 1 and 2 is normalised on
            // the next click.
            activity.cache.set(CacheImageSize.class, 1);
        }
    }
}
