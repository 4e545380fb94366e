/*
 * Updates the owning aa view as the user center changes state. SYNC shows the a_3 view and returns
 * at once. Any other state applies the settings from aa.a(owner).b() and shows child 1 of aa.b's
 * view. With no settings, it fills the title texts when SdkConfig.defaultTitle is non-empty and
 * shows child 0 instead. Both of these paths end by hiding a_3.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.view.abs.aa;
import com.umeng.socialize.view.controller.UserCenterController;

public class UserCenterSyncListener implements UserCenterController.OBListener {
    final aa owner;

    public UserCenterSyncListener(aa owner) {
        this.owner = owner;
    }

    @Override // com.umeng.socialize.view.controller.UserCenterController.OBListener
    public void a(UserCenterController.a state) {
        if (state == UserCenterController.a.SYNC) {
            this.owner.a_3.setVisibility(View.VISIBLE);
            return;
        }
        ShareSettings settings = aa.a(this.owner).b();
        if (settings != null) {
            this.owner.a(settings);
            this.owner.b();
            aa.b(this.owner).setDisplayedChild(1);
        } else {
            if (!TextUtils.isEmpty(SdkConfig.defaultTitle)) {
                aa.c(this.owner).setText(SdkConfig.defaultTitle);
                aa.d(this.owner).setText(aa.e(this.owner));
            }
            this.owner.b();
            aa.b(this.owner).setDisplayedChild(0);
        }
        this.owner.a_3.setVisibility(View.GONE);
    }
}
