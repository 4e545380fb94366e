/*
 * Click handler that calls PushLogger.onRelease() and then finishes the PushActivity it was given,
 * closing that screen.
 */
package unnamed;

import android.view.View;

import cn.jpush.android.ui.PushActivity;

/**
 * Button的监听类
 */
public final class CloseClickListener implements View.OnClickListener {
	final PushActivity activity;

	public CloseClickListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PushLogger.onRelease();
		activity.finish();
	}
}
