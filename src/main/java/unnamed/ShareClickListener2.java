/*
 * Shares the detail content as an image. The share content layout is captured to a bitmap and
 * passed to ShareUtils together with getReplyPrefix's value, and a "NotificationShare" analytics
 * event is then logged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.renvivex.ticket.activity.NotificationDetailActivity;

public class ShareClickListener2 implements View.OnClickListener {
    final NotificationDetailActivity activity;

    public ShareClickListener2(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = ScreenshotUtil.captureView(this.activity.getShareContentLayout());
        ShareUtils.shareBitmapWithFooter(this.activity, bitmap, this.activity.getReplyPrefix());
        Analytics.onEvent(this.activity, "NotificationShare");
    }
}
