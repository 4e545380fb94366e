/*
 * Dialog button handler that only cancels the clicked dialog and leaves the share list's location
 * and loading state as they are.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
    final ShareItemList shareItemList;
    
    DialogDismissListener(ShareItemList shareitemlist)
    {
        shareItemList = shareitemlist;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
