/*
 * Image-loader callback for the travel screen. Only a completed load does anything: it stores the
 * bitmap on the activity and then wires the share button to share it. Started, cancelled and
 * failed loads are ignored, so the share button keeps whatever listener it already had.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvivex.ticket.activity.TravelWebActivity;

public class TravelImageListener implements ImageLoadingListener {
	final TravelWebActivity activity;

	public TravelImageListener(final TravelWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(final String imageUri, final View view,
			final Bitmap loadedImage) {
		TravelWebActivity.setImage(activity, loadedImage);
		// Set after setImage, so a share click always finds the bitmap in place. Each completed
		// load installs a fresh listener.
		TravelWebActivity.getShareButton(activity).setOnClickListener(
				new ShareClickListener3(this));
	}
}
