package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.renvivex.ticket.activity.TravelWebActivity;

public class TravelImageListener implements ImageLoadListener2 {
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
			ImageLoadFailure failReason) {
	}

	@Override
	public void onLoadingComplete(final String imageUri, final View view,
			final Bitmap loadedImage) {
		TravelWebActivity.setImage(activity, loadedImage);
		TravelWebActivity.getShareButton(activity).setOnClickListener(
				new ShareClickListener3(this));
	}
}
