package unnamed;

import com.umeng.socialize.view.wigets.SearchBox;

/**
 * Hides the dialog's content view while search results show, using INVISIBLE (4) so it keeps its
 * layout space, and shows it again (0) otherwise.
 */
class SearchResultVisibilityListener implements SearchBox.SearchResultListener {
    final FriendSelectDialog owner;

    SearchResultVisibilityListener(FriendSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void a(boolean isShow) {
        this.owner.contentView.setVisibility(isShow ? 4 : 0);
    }
}
