/*
 * On click, it captures the washing screen's share layout as a bitmap and shares it with the
 * screen's description as the footer. It then logs a WashingShare analytics event once the share
 * call returns.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.renvivex.ticket.activity.WashingActivity;

public class WashingShareClickListener implements View.OnClickListener {
	final WashingActivity activity;

	public WashingShareClickListener(final WashingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = ScreenshotUtil
				.captureView(WashingActivity.getShareContentLayout(activity));
		ShareUtils.shareBitmapWithFooter(activity, bitmap,
				WashingActivity.getDescription(activity));

		Analytics.onEvent(activity, "WashingShare");
	}
}
