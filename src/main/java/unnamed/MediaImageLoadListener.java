/*
 * Drives the media preview while media bytes are fetched. The start callback shows the progress
 * bar and hides the preview image. The finish callback decodes the bytes into a 150x150 bitmap for
 * the preview and falls back to a placeholder resource. Which branch it takes depends on the
 * boolean from ShareActivity.l(activity).b(): when that is false, non-null bytes also go to
 * activity.a(byte[]) before display, and null bytes leave the preview untouched. The progress bar
 * is hidden on every path of the finish callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ProgressBar;

import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.view.ShareActivity;

public class MediaImageLoadListener implements UMediaObject.FetchMediaDataListener {
    private final int placeholderResId;
    private final ProgressBar progressBar;
    final ShareActivity activity;

    public MediaImageLoadListener(ShareActivity activity, ProgressBar progressBar, int placehoderResId) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.placeholderResId = placehoderResId;
    }

    @Override
    public void a() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.activity.a_4.setVisibility(View.INVISIBLE);
    }

    @Override
    public void a(byte[] data) {
        if (!ShareActivity.l(this.activity).b()) {
            if (data != null) {
                this.activity.a(data);
                showScaledImage(this.placeholderResId, data);
            }
        } else if (data != null) {
            showScaledImage(this.placeholderResId, data);
        } else {
            // With the flag set and no bytes, the placeholder resource is shown instead of a
            // decoded image.
            this.activity.a_4.setImageResource(this.placeholderResId);
            this.activity.a_4.setVisibility(View.VISIBLE);
            ShareActivity.m(this.activity).setVisibility(View.VISIBLE);
        }
        this.progressBar.setVisibility(View.GONE);
    }

    private void showScaledImage(int resId, byte[] data) {
        try {
            // If the bytes cannot be decoded, decodeByteArray returns null and createScaledBitmap
            // then throws, so the catch shows the placeholder.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            this.activity.a_4.setImageBitmap(scaledBitmap);
            // createScaledBitmap can return the source itself when it is already 150x150. The
            // original is recycled only when a new bitmap was made; otherwise the image on screen
            // would be recycled.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            this.activity.a_4.setImageResource(resId);
        }
        this.activity.a_4.setVisibility(View.VISIBLE);
        ShareActivity.m(this.activity).setVisibility(View.VISIBLE);
    }
}
