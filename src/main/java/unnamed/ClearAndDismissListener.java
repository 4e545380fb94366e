/*
 * Dialog button handler that discards any stored location, turns off the loading state and cancels
 * the dialog; which button was pressed is ignored.
 */
package unnamed;

import android.content.DialogInterface;

class ClearAndDismissListener implements DialogInterface.OnClickListener
{
    final ShareItemList shareItemList;
    
    ClearAndDismissListener(ShareItemList shareitemlist)
    {
        shareItemList = shareitemlist;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        shareItemList.location = null;
        shareItemList.setLocationLoading(false);
        dialoginterface.cancel();
    }
}
