package unnamed;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Click handler for one share-board entry. It closes the board's popup and maps the entry's
 * platform name to a SharePlatform. It shares only when the network is available or the platform
 * is SMS, and records the share through AuthStatistics first. Targets that are ShareParams are
 * shared with no listener, and all others get the direct-share listener. On a non-SMS platform
 * with no network, it shows a short toast instead.
 */
class ShareItemClickListener implements View.OnClickListener {
    final ShareBoardAdapter sharePopup;
    private final ShareTarget content;
    private final ShareBoardHelper shareParams;
    private final SocializeListeners.DirectShareListener listener;

    ShareItemClickListener(ShareBoardAdapter sharePopup, ShareTarget content,
                           ShareBoardHelper shareParams, SocializeListeners.DirectShareListener listener) {
        this.sharePopup = sharePopup;
        this.content = content;
        this.shareParams = shareParams;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the network check, so it closes even when the share is
        // refused.
        this.sharePopup.popupWindow.dismiss();
        SharePlatform platform = SharePlatform.fromString(this.content.platformName);
        // SMS passes this check whatever the connectivity.
        if (AppUtils.isNetworkAvailable(this.sharePopup.popupWindow.context) || platform == SharePlatform.SMS) {
            AuthStatistics.recordShare(platform);
            if (this.content instanceof ShareParams) {
                this.shareParams.share(this.content, null);
                return;
            } else {
                this.shareParams.share(this.content, this.listener);
                return;
            }
        }
        Toast.makeText(this.sharePopup.popupWindow.context, "您的网络不可用,请检查网络连接...", Toast.LENGTH_SHORT).show();
    }
}
