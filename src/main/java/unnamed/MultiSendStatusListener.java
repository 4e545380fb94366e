/*
 * Handles the start and finish of a multi-platform send. On start it either shows a progress
 * dialog or closes the share list, depending on waitsForResult. On finish it updates the user's
 * share count and shows a result message. Both callbacks are then forwarded to every
 * MulStatusListener registered on the controller's object.
 */
package unnamed;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class MultiSendStatusListener
    implements SocializeListeners.MulStatusListener
{
    final ShareItemList shareItemList;
    SocializeListeners.MulStatusListener listeners[];
    
    MultiSendStatusListener(ShareItemList shareitemlist)
    {
        shareItemList = shareitemlist;
    }

    public void a()
    {
        if(shareItemList.shareOptions.waitsForResult())
        {
            shareItemList.progressDialog.setMessage("\u53D1\u9001\u4E2D...");
            DialogHelper.show(shareItemList.progressDialog, false);
        } else
        {
            DialogHelper.dismiss(shareItemList);
        }
        // The array is kept in a field so the finish callback forwards to the same set. If start
        // never ran, it stays null and forwarding is skipped.
        listeners = shareItemList.controller.a().getListeners(SocializeListeners.MulStatusListener.class);
        if(listeners == null)
            return;
        SocializeListeners.MulStatusListener amulstatuslistener[] = listeners;
        int i = amulstatuslistener.length;
        for(int j = 0; j < i; j++)
        {
            SocializeListeners.MulStatusListener mulstatuslistener = amulstatuslistener[j];
            mulstatuslistener.a();
        }

    }

    public void a(ShareResponse shareresponse, int j, SocialUser socialuser)
    {
        // The progress dialog is dismissed whatever the status code.
        DialogHelper.dismiss(shareItemList.progressDialog);
        // On 200, the count is incremented once per pending share and then saved once;
        // pendingCount 3 gives three increments and one save. pendingCount is then reset to 0.
        if(j == 200)
        {
            shareItemList.context.notifyShareSent();
            for(int k = 0; k < shareItemList.pendingCount; k++)
                socialuser.incrementCount();

            socialuser.saveCount();
            shareItemList.pendingCount = 0;
            ShareNotifier.broadcastShare(shareItemList.context, socialuser.descriptor);
            Toast.makeText(shareItemList.context, "\u53D1\u9001\u6210\u529F.", Toast.LENGTH_SHORT).show();
            // Without waitsForResult the list was already dismissed at start, so this dismissal is
            // only needed here.
            if(shareItemList.shareOptions.waitsForResult())
                DialogHelper.dismiss(shareItemList);
        } else
        {
            // Any other status, including other 2xx codes, is reported through ErrorToast with the
            // code and a fixed message.
            ErrorToast.show(shareItemList.context, j, "\u53D1\u9001\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\u3002");
        }
        if(listeners == null)
            return;
        SocializeListeners.MulStatusListener amulstatuslistener[] = listeners;
        int l = amulstatuslistener.length;
        for(int i1 = 0; i1 < l; i1++)
        {
            SocializeListeners.MulStatusListener mulstatuslistener = amulstatuslistener[i1];
            mulstatuslistener.a(shareresponse, j, socialuser);
        }

    }
}
