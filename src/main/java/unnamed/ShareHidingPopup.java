package unnamed;

import android.content.Context;
import android.view.View;

import com.umeng.socialize.view.ShareActivity;
import com.umeng.socialize.view.ab;

/**
 * Subclass of ab bound to a ShareActivity. Its a() override runs the base behaviour first and then
 * sets the view returned by ShareActivity.b to GONE.
 */
public class ShareHidingPopup extends ab {
    final ShareActivity activity;

    public ShareHidingPopup(ShareActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        ShareActivity.b(this.activity).setVisibility(View.GONE);
    }
}
