/*
 * On any message, loads a store image into a view, asking the server for a copy sized to the
 * view's current width and height and using the activity's display options. Unlike the
 * detail-screen handlers, it neither resizes the view nor applies the cached size factor. The view
 * must therefore be laid out already, since before layout both sizes are 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MaintainActivity;

public class StoreImageHandler2 extends Handler  {
    final MaintainActivity activity;
    final String path;
    final ImageView imageView;

    public StoreImageHandler2(MaintainActivity activity, String path, ImageView imageView) {
        this.activity = activity;
        this.path = path;
        this.imageView = imageView;
    }
    @Override
    public void handleMessage(Message msg) {
        // The size is read when the message is handled; for example, a 300 by 200 view asks for
        // 300 by 200.
        MaintainActivity.getImageLoader(activity).displayImage(
                "http://"
                        + activity.getResources().getString(R.string.qiniu_carstore)
                        + activity.getResources().getString(R.string.qiniu_suffix)
                        + path
                        + "?"
                        + String.format(
                        activity.getResources().getString(R.string.notificationdetail_suffix),
                        imageView.getWidth(),
                        imageView.getHeight()
                ),
                imageView,
                MaintainActivity.getActivityOptions(activity)
        );
    }
}
