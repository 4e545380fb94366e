/*
 * Click handler for a PushActivity button: passes PushActivity.a(activity) and code 1006 to
 * ActionDispatcher.report, cancels via PushNotifier.cancelMessage, then finishes the activity.
 */
package unnamed;

import android.view.View;

import cn.jpush.android.ui.PushActivity;

/**
 * Button的监听类
 */
public final class ActionClickListener implements View.OnClickListener {
	final PushActivity activity;

	public ActionClickListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActionDispatcher.report(PushActivity.a(this.activity),
				1006, this.activity);
		PushNotifier.cancelMessage(this.activity,
				PushActivity.b(this.activity), 0);
		this.activity.finish();
	}
}
