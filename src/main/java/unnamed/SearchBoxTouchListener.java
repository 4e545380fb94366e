/*
 * One-shot touch handler for the friend search box. On the first touch it sets the box's input
 * type to 1 and asks the input method to show the soft keyboard for the dialog root's window.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.socialize.view.wigets.SearchBox;

class SearchBoxTouchListener implements View.OnTouchListener {
    private final SearchBox searchBox;
    final FriendSelectDialog owner;
    private final InputMethodManager inputMethodManager;

    SearchBoxTouchListener(FriendSelectDialog owner, SearchBox searchBox,
                           InputMethodManager inputMethodManager) {
        this.owner = owner;
        this.searchBox = searchBox;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.searchBox.setInputType(1);
        this.inputMethodManager.showSoftInputFromInputMethod(this.owner.rootView.getWindowToken(),
                0);
        // Removing itself means later touches skip this setup. Returning false lets the box handle
        // the touch as usual.
        this.searchBox.setOnTouchListener(null);
        return false;
    }
}
