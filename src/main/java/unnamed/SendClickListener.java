/*
 * Send button handler that validates before sending. It checks connectivity, then non-empty text,
 * then whether a bind must come first. A bind goes through BindAuthListener, which also ends in
 * send(), so both paths send once validation passes.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SendClickListener
    implements View.OnClickListener
{
    final ShareItemList shareItemList;
    
    SendClickListener(ShareItemList shareitemlist)
    {
        shareItemList = shareitemlist;
    }

    public void onClick(View view)
    {
        // Connectivity is only checked when ACCESS_NETWORK_STATE is granted; without it the check
        // is skipped and sending continues.
        if(AppUtils.hasPermission(shareItemList.context, "android.permission.ACCESS_NETWORK_STATE") && !AppUtils.isNetworkAvailable(shareItemList.context))
        {
            Resources resources = shareItemList.context.getResources();
            ResourceUtils.ResourceType resourcetype = ResourceUtils.ResourceType.STRING;
            // The alert text is looked up by resource name at runtime.
            int i = ResourceUtils.getResourceId(shareItemList.context, resourcetype, "umeng_socialize_network_break_alert");
            Toast.makeText(shareItemList.context, resources.getString(i), Toast.LENGTH_LONG).show();
            return;
        }
        // Trimming makes whitespace-only input count as empty.
        if(TextUtils.isEmpty(shareItemList.contentEdit.getText().toString().trim()))
        {
            Toast.makeText(shareItemList.context, "\u8F93\u5165\u5185\u5BB9\u4E3A\u7A7A...", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean flag = LoginDialogHelper.isLoggedIn(shareItemList.context);
        boolean flag1;
        // flag1 is true only when shareOptions is non-null and at least one target platform is
        // set. If shareOptions is null, the controller chain is never evaluated.
        if(shareItemList.shareOptions != null && shareItemList.controller.a().getTargetPlatforms().size() != 0)
            flag1 = true;
        else
            flag1 = false;
        // Bind an account first when required and not yet logged in
        if(ShareItemList.bindBeforeSend && !flag && flag1)
            shareItemList.controller.a(shareItemList.context, new BindAuthListener(this));
        else
            shareItemList.send();
    }


}
