package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows one image over the whole of a layout, scaled to fit; a tap on it closes the preview
 * through the close listener.
 */
public class PreviewHelper {
	private final ImageView imageView;

	public PreviewHelper(Context context, FrameLayout root) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// below the layout's own children, so its buttons stay on top
		root.addView(imageView, 0, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	public void setOnCloseListener(View.OnClickListener listener) {
		imageView.setOnClickListener(listener);
	}
}
