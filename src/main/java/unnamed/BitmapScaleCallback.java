/*
 * Scales each bitmap the image loader hands over so its width matches the target view's width,
 * keeping the aspect ratio, and then shows it in that target.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.renvivex.ticket.activity.ContentActivity;

public class BitmapScaleCallback implements BitmapDisplayer {

    final ContentActivity activity;

    public BitmapScaleCallback(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware target, LoadedFrom source) {
        // The same factor is used on both axes. For example, a 540-pixel target and a 1080-pixel
        // bitmap give 0.5, so a 1080x720 bitmap becomes 540x360. The 1.0f makes the division
        // floating-point.
        float scaleWidth = 1.0f * target.getWidth() / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        target.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

}
