/*
 * Handles taps on a share item row. If the item is not yet authorized, the tap starts
 * authorization for its platform through the row's item list, using the given listener. If it is
 * authorized, the tap toggles its detail view between visible and invisible.
 */
package unnamed;

import android.view.View;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ToggleClickListener implements View.OnClickListener {
    final ShareItemList.ShareItemHolder holder;
    private final SocializeListeners.UMAuthListener listener;

    ToggleClickListener(ShareItemList.ShareItemHolder holder, SocializeListeners.UMAuthListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!this.holder.authorized) {
            this.holder.itemList.startAuthorization(this.holder.platform, this.listener);
        } else if (this.holder.detailView.getVisibility() == 0) {
            this.holder.detailView.setVisibility(View.INVISIBLE);
        } else {
            this.holder.detailView.setVisibility(View.VISIBLE);
        }
    }
}
