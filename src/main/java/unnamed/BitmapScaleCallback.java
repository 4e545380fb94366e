package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.renvivex.ticket.activity.ContentActivity;

public class BitmapScaleCallback implements ImageDisplayer {

    final ContentActivity activity;

    public BitmapScaleCallback(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void display(Bitmap bitmap, ImageTarget target, ImageSource source) {
        float scaleWidth = 1.0f * target.getWidth() / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        target.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

}
