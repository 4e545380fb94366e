/*
 * Captures the activity's share content view as a bitmap and shares it with a fixed caption
 * through ShareUtils. It then records a RankShare analytics event.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.renvivex.ticket.activity.RankActivity;

public class RankShareClickListener implements View.OnClickListener {

	public RankShareClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = ScreenshotUtil.captureView(RankActivity.getShareContent(activity));
		ShareUtils.shareBitmapWithFooter(activity, bitmap,
				"\u5e38\u5dde\u8fdd\u7ae0\u4e4b\u6700\uff0c\u5feb\u6765\u770b\u770b\u4f60\u4e2d\u62db\u6ca1\uff1f");
		Analytics.onEvent(activity, "RankShare");
	}

	final RankActivity activity;

}
