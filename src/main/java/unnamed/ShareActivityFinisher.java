package unnamed;

import com.umeng.socialize.view.ShareActivity;

/**
 * Runnable that calls finish() on the ShareActivity passed at construction each time it runs.
 */
public class ShareActivityFinisher implements Runnable {
    final ShareActivity activity;

    public ShareActivityFinisher(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
