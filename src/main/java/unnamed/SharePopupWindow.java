package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.view.abs.am;

import java.util.List;

/**
 * Full-size, non-focusable popup window that shows a share board view. The constructor builds a
 * ShareBoardHelper from the context and controller. It wraps the helper's platform list in a
 * ShareBoardAdapter and hands that to the board, stores a new ShareProgressDialog in the static
 * sharedHelper, and applies the board animation style. The static dialog is replaced each time a
 * window is built, and the direct-share listener reads it to close it.
 */
public class SharePopupWindow extends PopupWindow {
    static ShareProgressDialog sharedHelper = null;
    Context context = null;
    private am shareBoard = null;
    private View anchorView = null;

    public SharePopupWindow(Context context, am board, UMSocialService controller) {
        // Width and height of -1 are MATCH_PARENT, and false makes the popup non-focusable.
        super(board, -1, -1, false);
        this.context = context;
        this.shareBoard = board;
        this.shareBoard.a(createShareAdapter(new ShareBoardHelper(context, controller)));
        // Being static, this replaces any dialog created by an earlier window.
        sharedHelper = new ShareProgressDialog(this.context);
        setAnimationStyle(ResourceUtils.getResourceId(this.context, ResourceUtils.ResourceType.STYLE,
                "umeng_socialize_shareboard_animation"));
    }

    private BaseItemAdapter createShareAdapter(ShareBoardHelper shareParams) {
        List items = shareParams.getPlatforms();
        System.out.println("size = " + items.size());
        return new ShareBoardAdapter(this, items, shareParams);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Errors while showing are printed rather than thrown, and the anchor view is still
        // recorded afterwards.
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.anchorView = parent;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
