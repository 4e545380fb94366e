/*
 * Sizes one image view to its container's width at the JSON's aspect ratio, then starts loading a
 * server-scaled copy of the image into it. The work runs when a message reaches the handler, so
 * the container must already be laid out; before layout getWidth returns 0. The view is also added
 * to the activity's loaded-images list, and the activity itself acts as the loading listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MaintainActivityActivity;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityImageHandler extends Handler {
    final MaintainActivityActivity activity;
    final ImageView imageView;
    final View container;
    final JSONObject json;
    final String path;

    public ActivityImageHandler(MaintainActivityActivity activity, ImageView imageView, View container, JSONObject json, String path) {
        this.activity = activity;
        this.imageView = imageView;
        this.container = container;
        this.json = json;
        this.path = path;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // The cast requires the image view's parent to be a LinearLayout.
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = container.getWidth();
            // Height is the width divided by the aspect, truncated. For example, a 1080-pixel
            // container with aspect 1.5 gives 720.
            params.height = (int) (container.getWidth() / json.getDouble("aspect"));
            imageView.setLayoutParams(params);
            MaintainActivityActivity.getLoadedImages(activity).add(imageView);
            // The size query divides the target size by the cached image-size factor. With the
            // 1080 by 720 example, factor 1 asks the server for 1080 by 720 and factor 2 asks for
            // 540 by 360.
            MaintainActivityActivity.getImageLoader(activity).displayImage(
                    "http://"
                            + activity.getResources().getString(R.string.qiniu_carstore)
                            + activity.getResources().getString(R.string.qiniu_suffix)
                            + path
                            + "?"
                            + String.format(
                            activity.getResources().getString(R.string.notificationdetail_suffix),
                            container.getWidth() / activity.cache.getInt(CacheImageSize.class),
                            (int) (container.getWidth() / json.getDouble("aspect")) / activity.cache.getInt(CacheImageSize.class)
                    ),
                    imageView,
                    MaintainActivityActivity.getCalendarOptions(activity),
                    activity
            );
        } catch (JSONException e) {
            // Reached when "aspect" is missing or not a number. No load starts and the view is not
            // added to the loaded-images list.
            Logger.error(e.toString());
        }
    }
}
