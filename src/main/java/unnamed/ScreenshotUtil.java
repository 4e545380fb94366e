package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

/**
 * Bitmaps for sharing and cropping: a view drawn into a bitmap, two bitmaps laid over each
 * other, scaling and cutting out a region.
 */
public class ScreenshotUtil {
	/**
	 * Draws the view as it is laid out now, at its own size, into a new bitmap.
	 */
	public static Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Returns a new bitmap with the overlay drawn over the base with its top-left corner at (left,
	 * top). The result is large enough for both, e.g. a 720 x 1000 base and a 720 x 400 overlay
	 * at top 800 give 720 x 1200.
	 */
	public static Bitmap mergeBitmaps(Bitmap base, Bitmap overlay, float left, float top) {
		int width = Math.max(base.getWidth(), (int) (left + overlay.getWidth()));
		int height = Math.max(base.getHeight(), (int) (top + overlay.getHeight()));
		Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(merged);
		canvas.drawBitmap(base, 0, 0, null);
		canvas.drawBitmap(overlay, left, top, null);
		return merged;
	}

	/**
	 * Scales the bitmap to the given size, which is rounded down to whole pixels.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
		return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
	}

	/**
	 * Cuts rect (top-left corner and size in the bitmap's pixels) out of the bitmap and scales the
	 * piece by scale, e.g. a 300 x 300 rect at scale 2 gives 600 x 600.
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, CropRect rect, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, rect.x, rect.y, rect.width, rect.height, matrix, true);
	}
}
