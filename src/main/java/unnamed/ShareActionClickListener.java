package unnamed;

import android.view.View;

import com.umeng.socialize.view.ShareActivity;

/**
 * Click handler that passes every click on to the static ShareActivity.k, together with the
 * activity it was built with.
 */
public class ShareActionClickListener implements View.OnClickListener {
    final ShareActivity activity;

    public ShareActionClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.k(this.activity);
    }
}
