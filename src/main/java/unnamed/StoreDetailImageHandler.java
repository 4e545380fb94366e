/*
 * Sizes and loads one store-detail image. The view's width comes from the screen's items layout
 * and its height from the JSON aspect. The view joins the screen's item-image list, and a new
 * ImageLoadListener supplies the spinner and center-crop behaviour. The work runs when a message
 * is handled, so the items layout must already be laid out; before layout getWidth returns 0 and
 * the view gets zero size.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MaintainStoreDetailActivity;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailImageHandler extends Handler {
    final MaintainStoreDetailActivity activity;
    final ImageView imageView;
    final JSONObject json;
    final String path;

    public StoreDetailImageHandler(MaintainStoreDetailActivity activity, ImageView imageView, JSONObject json, String path) {
        this.activity = activity;
        this.imageView = imageView;
        this.json = json;
        this.path = path;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // The cast requires the image view's parent to be a LinearLayout.
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = MaintainStoreDetailActivity.getItemsLayout(activity).getWidth();
            // Height is the width divided by the aspect, truncated. For example, a 720-pixel
            // layout with aspect 0.75 gives 960.
            params.height = (int) (MaintainStoreDetailActivity.getItemsLayout(activity).getWidth() / json.getDouble("aspect"));
            imageView.setLayoutParams(params);
            MaintainStoreDetailActivity.getItemImages(activity).add(imageView);
            // The requested size is the laid-out size divided by the cached factor. With factor 2,
            // that 720 by 960 view asks the server for 360 by 480, and the center-crop then scales
            // the image to fill the view.
            MaintainStoreDetailActivity.getImageLoader(activity).displayImage(
                    "http://"
                            + activity.getResources().getString(R.string.qiniu_carstore)
                            + activity.getResources().getString(R.string.qiniu_suffix)
                            + path
                            + "?"
                            + String.format(
                            activity.getResources().getString(R.string.notificationdetail_suffix),
                            MaintainStoreDetailActivity.getItemsLayout(activity).getWidth() / activity.cache.getInt(CacheImageSize.class),
                            (int) (MaintainStoreDetailActivity.getItemsLayout(activity).getWidth() / json.getDouble("aspect")) / activity.cache.getInt(CacheImageSize.class)
                    ),
                    imageView,
                    MaintainStoreDetailActivity.getImageOptions(activity),
                    new ImageLoadListener(this)
            );
        } catch (JSONException e) {
            // Reached when "aspect" is missing or not a number. No load starts and the view is not
            // added to the item-image list.
            Logger.error(e.toString());
        }
    }
}
