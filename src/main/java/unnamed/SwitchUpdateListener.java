/*
 * Follows the asynchronous bind request started by SwitchCheckedListener. The start callback shows
 * the owner's a_3 view. The result callback hides that view again and clears the switch's busy
 * flag, so the switch accepts input either way.
 */
package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.aa;
import com.umeng.socialize.view.controller.UserCenterController;
import com.umeng.socialize.view.wigets.SwitchImageView;

class SwitchUpdateListener implements UserCenterController.ASYNCListener {
    final SwitchCheckedListener owner;
    private final ShareTarget item;
    private final SwitchImageView view;

    SwitchUpdateListener(SwitchCheckedListener owner, SwitchImageView view, ShareTarget item) {
        this.owner = owner;
        this.view = view;
        this.item = item;
    }

    @Override // com.umeng.socialize.view.controller.UserCenterController.ASYNCListener
    public void a() {
        this.owner.owner.a_3.setVisibility(View.VISIBLE);
    }

    @Override // com.umeng.socialize.view.controller.UserCenterController.ASYNCListener
    public void a(ServerRequest.RequestResult result) {
        this.owner.owner.a_3.setVisibility(View.GONE);
        this.view.a_3 = false;
        // On success, the owner's holder for this target gets the target's icon and the owner is
        // refreshed through a(). On any other result, the switch is handed back to aa.a with
        // false.
        if (result == ServerRequest.RequestResult.SUCCESS) {
            aa.a holder = (aa.a) aa.i(this.owner.owner).get(this.item);
            holder.c.setImageResource(this.item.iconResId);
            this.owner.owner.a();
            return;
        }
        aa.a(this.owner.owner, this.view, false);
    }
}
