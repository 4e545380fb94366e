package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvivex.ticket.R;

/**
 * 加载游记图片监听器
 */
class TravelImageLoadListener implements ImageLoadingListener {
    // 游记图片加载处理器
    final TravelImageLoadHandler owner;

    /**
     * 初始游记图片加载处理器
     * @param owner 游记图片加载处理器
     */
    TravelImageLoadListener(TravelImageLoadHandler owner) {
        this.owner = owner;
    }

    /**
     * 加载图片时触发
     * @param uri 图片地址
     * @param view 图片
     */
    @Override
    public void onLoadingStarted(String uri, View view) {
        ImageView imageView = (ImageView) view;
        // 显示正在加载的图片
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.common_loading_black);
        // 动画
        AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
        animation.start();
    }

    /**
     * 图片加载失败触发
     * @param s 图片地址
     * @param view 图片视图
     * @param failReason 显示图片失败
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {}

    /**
     * 图片加载成功触发
     * @param s 图片地址
     * @param view 图片视图
     * @param bitmap 图片Bitmap
     */
    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // 完成后显示图片
        owner.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 图片加载被取消时触发
     * @param s 图片地址
     * @param view 图片视图
     */
    @Override
    public void onLoadingCancelled(String s, View view) {}
}
