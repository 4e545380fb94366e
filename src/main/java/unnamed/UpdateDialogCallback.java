/*
 * Turns update-check result codes into UI: 0 shows the update dialog with the returned data, 1, 2
 * and 3 show short toasts, and any other code does nothing.
 */
package unnamed;

import android.widget.Toast;

class UpdateDialogCallback implements ActionListener
{
    final UpdateClickListener owner;

    UpdateDialogCallback(UpdateClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, ActionResult data)
    {
        switch (code)
        {
        case 0:
            UpdateManager.showUpdateDialog(this.owner.activity, data);
            return;
        case 1:
            Toast.makeText(this.owner.activity, "", Toast.LENGTH_SHORT).show();
            return;
        case 2:
            Toast.makeText(this.owner.activity, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
            return;
        case 3:
            Toast.makeText(this.owner.activity, "", Toast.LENGTH_SHORT).show();
        }
    }

}
