/*
 * Android Handler that, on any message, sizes MaintainActivity's store image to its current width
 * and half that height, then loads the store image into it. The URL joins the qiniu_carstore and
 * qiniu_suffix resources with the imagepath from the store JSON given to the constructor. Its
 * query comes from travelinfo_suffix formatted with the same width and height. The activity is
 * passed as the image-load listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MaintainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreImageHandler extends Handler {
    final MaintainActivity activity;
    final JSONObject storeInfo;

    public StoreImageHandler(MaintainActivity activity, JSONObject jsonObjectResult) {
        this.activity = activity;
        this.storeInfo = jsonObjectResult;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // The cast requires the store image's parent to supply FrameLayout.LayoutParams.
            FrameLayout.LayoutParams rParams = (FrameLayout.LayoutParams)MaintainActivity.getStoreImage(this.activity).getLayoutParams();
            rParams.width = MaintainActivity.getStoreImage(this.activity).getWidth();
            // Integer division: a width of 721 gives a height of 360.
            rParams.height = MaintainActivity.getStoreImage(this.activity).getWidth() / 2;
            MaintainActivity.getStoreImage(this.activity).setLayoutParams(rParams);
            // The query repeats the width and width/2 just applied, so the requested image matches
            // the view's new size.
            MaintainActivity.getImageLoader(this.activity).displayImage(
                    "http://"
                            + this.activity.getResources().getString(R.string.qiniu_carstore)
                            + this.activity.getResources().getString(R.string.qiniu_suffix)
                            + storeInfo.getString("imagepath") + "?" +
                            String.format(this.activity.getResources().getString(R.string.travelinfo_suffix),
                                    MaintainActivity.getStoreImage(this.activity).getWidth(),
                                    MaintainActivity.getStoreImage(this.activity).getWidth() / 2),
                    MaintainActivity.getStoreImage(this.activity),
                    MaintainActivity.getStoreOptions(this.activity),
                    this.activity
            );
        } catch (JSONException e) {
            // A missing imagepath is only logged; the view keeps the size already set above.
            Logger.error(e.toString());
        }
    }
}
