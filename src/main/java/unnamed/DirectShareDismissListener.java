/*
 * Direct-share callback that closes the share board's popup and then dismisses the static progress
 * dialog held by SharePopupWindow, if that dialog exists and is showing. Both callback overloads
 * run the same steps, so the board and the dialog close whichever variant the share flow reports.
 */
package unnamed;

import com.umeng.socialize.controller.listener.SocializeListeners;

class DirectShareDismissListener implements SocializeListeners.DirectShareListener {
    final ShareBoardAdapter sharePopup;

    DirectShareDismissListener(ShareBoardAdapter sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public void a(String whichPlatform, SharePlatform platform) {
        this.sharePopup.popupWindow.dismiss();
        // The static dialog is only assigned inside a SharePopupWindow constructor, so it is null
        // until a window has been built; the null check covers that case.
        if (SharePopupWindow.sharedHelper != null && SharePopupWindow.sharedHelper.isShowing()) {
            try {
                SharePopupWindow.sharedHelper.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(SharePlatform platform) {
        this.sharePopup.popupWindow.dismiss();
        if (SharePopupWindow.sharedHelper != null && SharePopupWindow.sharedHelper.isShowing()) {
            try {
                SharePopupWindow.sharedHelper.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
