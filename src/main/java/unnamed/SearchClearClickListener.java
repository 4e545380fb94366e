/*
 * Click handler that resets the owning dialog's friend selector, but only after the dialog's
 * friend adapter has been set.
 */
package unnamed;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final FriendSelectDialog owner;

    SearchClearClickListener(FriendSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.friendAdapter != null) {
            this.owner.friendSelector.reset();
        }
    }
}
