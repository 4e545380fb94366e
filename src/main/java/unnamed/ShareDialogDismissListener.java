package unnamed;

import android.content.DialogInterface;

import com.umeng.socialize.view.ShareActivity;

/**
 * Dialog button handler that only cancels the dialog it was clicked in. The stored activity plays
 * no part in the click.
 */
public class ShareDialogDismissListener implements DialogInterface.OnClickListener {
    final ShareActivity activity;

    public ShareDialogDismissListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
