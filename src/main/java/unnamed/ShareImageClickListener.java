/*
 * Handles a share click by decoding the launcher icon resource into a bitmap and passing it to
 * ShareUtils.shareBitmap with an empty text. It then records a "Share" analytics event.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.ShareActivity;

/**
 * 点击分享响应事件
 */
public class ShareImageClickListener implements View.OnClickListener {
    // 分享所在Activity
    final ShareActivity activity;

    /**
     * 初始化分享所在的Activity
     *
     * @param activity 分享所在的Activity
     */
    public ShareImageClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击响应事件 弹出分享
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The bitmap is decoded anew on every click, on the UI thread that delivers clicks.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        ShareUtils.shareBitmap(activity, bitmap, "");
        Analytics.onEvent(activity, "Share");
    }
}
