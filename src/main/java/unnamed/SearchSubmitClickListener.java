package unnamed;

import android.view.View;

/**
 * On click, makes the dialog's back button unclickable first, then dismisses the dialog through
 * DialogHelper.
 */
class SearchSubmitClickListener implements View.OnClickListener {
    final FriendSelectDialog owner;

    SearchSubmitClickListener(FriendSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.backButton.setClickable(false);
        DialogHelper.dismiss(this.owner);
    }
}
