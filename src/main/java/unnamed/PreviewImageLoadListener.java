package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.renvivex.ticket.activity.PreviewActivity;

public class PreviewImageLoadListener implements ImageLoadListener2 {

	public PreviewImageLoadListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart(String uri, View target) {

	}

	@Override
	public void onLoadError(String uri, View target,
			ImageLoadFailure failureInfo) {
		activity.finish();
	}

	@Override
	public void onLoadDone(String uri, View target, Bitmap bitmap) {
		PreviewActivity.getPreviewHelper(activity).setBitmap(bitmap);
		PreviewActivity.getLoadingView(activity).dismiss();
	}

	@Override
	public void onLoadCancel(String uri, View target) {

	}

	final PreviewActivity activity;

}
