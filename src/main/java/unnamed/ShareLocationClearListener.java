package unnamed;

import android.content.DialogInterface;
import android.location.Location;

import com.umeng.socialize.view.ShareActivity;

/**
 * Dialog handler that passes a null Location to ShareActivity.a, passes false to ShareActivity.b,
 * and then cancels the dialog.
 */
public class ShareLocationClearListener implements DialogInterface.OnClickListener {
    final ShareActivity activity;

    public ShareLocationClearListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareActivity.a(this.activity, (Location) null);
        ShareActivity.b(this.activity, false);
        dialog.cancel();
    }
}
