/*
 * Handles the result of an asynchronous user-center request for the owning aa view; the start
 * callback does nothing. A FAIL result hides aa.f's view and shows aa.g's. Any other result, when
 * aa.a(owner).b() returns null, opens the login dialog and gives aa.f's view the visibility value
 * from aa.h.
 */
package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.aa;
import com.umeng.socialize.view.controller.UserCenterController;

public class UserCenterAsyncListener implements UserCenterController.ASYNCListener {
    final aa owner;

    public UserCenterAsyncListener(aa owner) {
        this.owner = owner;
    }

    @Override // com.umeng.socialize.view.controller.UserCenterController.ASYNCListener
    public void a() {
    }

    @Override // com.umeng.socialize.view.controller.UserCenterController.ASYNCListener
    public void a(ServerRequest.RequestResult result) {
        if (result == ServerRequest.RequestResult.FAIL) {
            aa.f(this.owner).setVisibility(View.GONE);
            aa.g(this.owner).setVisibility(View.VISIBLE);
        } else if (aa.a(this.owner).b() == null) {
            LoginDialogHelper.showLoginDialog(this.owner.getContext());
            aa.f(this.owner).setVisibility(aa.h(this.owner));
        }
    }
}
