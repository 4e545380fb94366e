/*
 * Receives image loader callbacks for PreviewActivity. A loaded bitmap goes to the preview helper
 * and the loading view is dismissed, while a failed load finishes the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvivex.ticket.activity.PreviewActivity;

public class PreviewImageLoadListener implements ImageLoadingListener {

	public PreviewImageLoadListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String uri, View target) {

	}

	@Override
	public void onLoadingFailed(String uri, View target,
			FailReason failureInfo) {
		activity.finish();
	}

	@Override
	public void onLoadingComplete(String uri, View target, Bitmap bitmap) {
		activity.getPreviewHelper().setBitmap(bitmap);
		activity.getLoadingView().dismiss();
	}

	/**
	 * A cancelled load does nothing here, so the loading view stays shown.
	 */
	@Override
	public void onLoadingCancelled(String uri, View target) {

	}

	final PreviewActivity activity;

}
