package unnamed;

import android.view.View;

import com.umeng.socialize.view.ShareActivity;

/**
 * Click handler that passes every click on to the static ShareActivity.a, together with the
 * activity it was built with.
 */
public class ShareButtonClickListener implements View.OnClickListener {
    final ShareActivity activity;

    public ShareButtonClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.a(this.activity);
    }
}
