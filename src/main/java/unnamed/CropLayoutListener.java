/*
 * Whenever the container is laid out, it builds a square crop frame from the container's midpoint
 * and shorter side, then shows it in the cropper's focus view and stores the aligned frame.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ImageCropper cropper;
	final FrameLayout container;
	
	CropLayoutListener(ImageCropper cropper, FrameLayout container) {
		this.cropper = cropper;
		this.container = container;
	}
	
	@Override
	public void onGlobalLayout() {
		int height = container.getHeight();
		int width = container.getWidth();
		int cropSize = 0;
		
		// Example: a 1080x1920 container gives a 1080x1080 frame built from the point (540, 960).
		if (width < height) {
			cropSize = width;
		} else {
			cropSize = height;
		}
		
		CropRect rect = new CropRect(width / 2, height / 2, cropSize, cropSize);
		cropper.focusView.setFocusArea(rect, Alignment.Center);
		cropper.cropRect = Codec.alignRect(rect, Alignment.Center);
	}
}
