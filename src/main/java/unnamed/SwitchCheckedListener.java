/*
 * Reacts when a SwitchImageView is toggled for one ShareTarget by asking the owning aa view to
 * bind or unbind that target. The view's a_3 flag works as a busy latch: it is set before each
 * request, and while it is set further toggles are ignored. SwitchUpdateListener clears it after a
 * bind request returns.
 */
package unnamed;

import com.umeng.socialize.view.abs.aa;
import com.umeng.socialize.view.wigets.SwitchImageView;

public class SwitchCheckedListener implements SwitchImageView.OnCheckedChangeListener {
    private final ShareTarget item;
    final aa owner;
    private final SwitchImageView view;

    public SwitchCheckedListener(aa owner, SwitchImageView view, ShareTarget item) {
        this.owner = owner;
        this.view = view;
        this.item = item;
    }

    @Override // com.umeng.socialize.view.wigets.SwitchImageView.OnCheckedChangeListener
    public void a(boolean isChecked) {
        if (!this.view.a_3) {
            updateSelection(this.item, this.view, isChecked);
        }
    }

    private void updateSelection(ShareTarget item, SwitchImageView view, boolean isChecked) {
        if (isChecked) {
            view.a_3 = true;
            aa.a(this.owner).b(item, new SwitchUpdateListener(this, view, item));
            return;
        }
        view.a_3 = true;
        aa.j(this.owner).a(item, 3);
    }
}
