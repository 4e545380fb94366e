/*
 * Completes a bind request started from SendClickListener, then continues with sending through the
 * same share list.
 */
package unnamed;

import com.umeng.socialize.controller.listener.SocializeListeners;

class BindAuthListener extends SocializeListeners.a
{

    final SendClickListener sendClickListener;

    /**
     * After the superclass handling, passes the code j and a fixed message to ErrorToast.show for
     * the list's context.
     */
    public void a(int j)
    {
        super.a(j);
        ErrorToast.show(sendClickListener.shareItemList.context, j, "\u7ED1\u5B9A\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\u3002");
    }

    public void a(SharePlatform shareplatform, boolean flag)
    {
        super.a(shareplatform, flag);
        // Bind info is reloaded and the row redrawn only for a non-null platform when flag is
        // false.
        if(shareplatform != null && !flag)
        {
            sendClickListener.shareItemList.applyBindInfo(ShareMessageHelper.loadBindInfo(sendClickListener.shareItemList.context, shareplatform), shareplatform);
            sendClickListener.shareItemList.refreshPlatformItem(shareplatform);
        }
        // Dismiss and send run in every case, so the send goes ahead even when no bind info was
        // applied.
        sendClickListener.shareItemList.dismiss();
        sendClickListener.shareItemList.send();
    }

    BindAuthListener(SendClickListener sendclicklistener)
    {
        sendClickListener = sendclicklistener;
    }
}
