package unnamed;

import android.view.View;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.view.ShareActivity;

/**
 * Click handler that first disables the view from ShareActivity.h. When i(activity) is non-null,
 * it then reports code 40000, with ShareActivity.d and ShareActivity.j, to each registered
 * SnsPostListener. Finally it resets i(activity).a() and calls activity.a().
 */
public class SharePostClickListener implements View.OnClickListener {
    final ShareActivity activity;

    public SharePostClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view is made unclickable before the null check, so it stays disabled even when
        // i(activity) is null and nothing else runs.
        ShareActivity.h(this.activity).setClickable(false);
        if (ShareActivity.i(this.activity) != null) {
            for (SocializeListeners.SnsPostListener snsPostListener : ShareActivity.i(this.activity).a()
                    .getListeners(SocializeListeners.SnsPostListener.class)) {
                // Null entries and ShareController.internalPostListener are skipped, so only the
                // other listeners receive the 40000 code.
                if (snsPostListener != null && !snsPostListener.equals(ShareController.internalPostListener)) {
                    snsPostListener.a(ShareActivity.d(this.activity), 40000, ShareActivity.j(this.activity));
                }
            }
            ShareActivity.i(this.activity).a().reset();
            this.activity.a();
        }
    }
}
