/*
 * Sizes one travel image view and starts loading it when a message arrives. The width becomes the
 * contents layout's width and the height becomes that width divided by ratio. The image is
 * requested from the travel-contents host with a size query divided by the cached CacheImageSize
 * value. The attached TravelImageLoadListener shows a loading animation, then switches the view to
 * CENTER_CROP once the image arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelContentsActivity;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;

/**
 * 游记详情图片加载处理
 */
public class TravelImageLoadHandler extends Handler {
    // 需要加载的activity
    final TravelContentsActivity activity;
    // 图片宽高比
    final double ratio;
    // 图片的视图
    final ImageView imageView;
    // 图片地址
    final String imageUrl;

    /**
     * 初始化变量
     *
     * @param activity  图片加载活动
     * @param imageView 图片的视图
     * @param ratio     图片宽高比
     * @param imageUrl  图片地址
     */
    public TravelImageLoadHandler(TravelContentsActivity activity, ImageView imageView, double ratio, String imageUrl) {
        this.activity = activity;
        this.imageView = imageView;
        // ratio is width over height. For example, a layout 1080 px wide with ratio 1.5 and
        // CacheImageSize 2 gives a 1080 x 720 view and a request for 540 x 360. With
        // CacheImageSize 1 the request matches the view size.
        this.ratio = ratio;
        this.imageUrl = imageUrl;
    }

    /**
     * 接收消息并处理
     * @param message
     */
    @Override
    public void handleMessage(Message message) {
        // 生成LayoutParams对视图进行处理
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // 宽度设为内容视图的宽度
        layoutParams.width = TravelContentsActivity.getContentsLayout(activity).getWidth();
        // 高度通过宽度和比例确定
        layoutParams.height = (int) (TravelContentsActivity.getContentsLayout(activity).getWidth() / ratio);
        // 设置布局参数
        imageView.setLayoutParams(layoutParams);
        // 显示图片
        TravelContentsActivity.getRequestManager(activity).displayImage("http://" +
                activity.getResources().getString(R.string.qiniu_travelcontents) +
                activity.getResources().getString(R.string.qiniu_suffix) +
                imageUrl +
                "?" + String.format(activity.getResources().getString(R.string.notificationdetail_suffix),
                TravelContentsActivity.getContentsLayout(activity).getWidth() / activity.cache.getInt(CacheImageSize.class),
                (int) (TravelContentsActivity.getContentsLayout(activity).getWidth() / ratio / activity.cache.getInt(CacheImageSize.class))), imageView, TravelContentsActivity.getDisplayOptions(activity), new TravelImageLoadListener(this));
    }
}
