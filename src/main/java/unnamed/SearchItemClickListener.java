/*
 * Item-click handler for the friend list. It reads the item at the tapped position from the
 * dialog's adapter, casts it to FriendItem and passes it to FriendSelectDialog.selectFriend.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final FriendSelectDialog owner;

    SearchItemClickListener(FriendSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        FriendItem friend = (FriendItem) this.owner.friendAdapter.getItem(pos);
        FriendSelectDialog.selectFriend(this.owner, friend);
    }
}
