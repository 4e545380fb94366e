/*
 * Logs a share event, captures the content image view as a bitmap and shares it with the current
 * item's title as the footer text.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.renvivex.ticket.activity.ContentActivity;

public class ContentShareClickListener implements View.OnClickListener {

    final ContentActivity activity;

    public ContentShareClickListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity, "ContentShare");

        Bitmap bitmap = ScreenshotUtil.captureView(ContentActivity.getContentImage(activity));
        // Relies on a current content map that has a title entry, such as the one the next-content
        // listener stores.
        ShareUtils.shareBitmapWithFooter(activity, bitmap, ContentActivity.getCurrentContent(activity).get("title").toString());
    }

}
