package unnamed;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.view.ShareActivity;

/**
 * Share-post callbacks for a ShareActivity. The start callback shows the dialog from
 * ShareActivity.o when the flag from i(activity).a().i() is set, and otherwise calls activity.a().
 * The completion callback first dismisses that dialog. Only for code 200 does it then refresh the
 * social user, bind its profile into the target from ShareActivity.q and call activity.a() when
 * the flag is set.
 */
public class ShareActivityPostListener implements SocializeListeners.SnsPostListener {
    final ShareActivity activity;

    public ShareActivityPostListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (ShareActivity.i(this.activity).a().i()) {
            DialogHelper.show(ShareActivity.o(this.activity), false);
        } else {
            this.activity.a();
        }
    }

    @Override
    public void a(SharePlatform platform, int eCode, SocialUser socialUser) {
        DialogHelper.dismiss(ShareActivity.o(this.activity));
        // Any other code ends the callback once the dialog has been dismissed.
        if (eCode == 200) {
            ShareActivity.p(this.activity);
            socialUser.refresh();
            UserInfoBinder.bind(ShareActivity.q(this.activity), socialUser.profile);
            if (ShareActivity.i(this.activity).a().i()) {
                this.activity.a();
            }
        }
    }
}
