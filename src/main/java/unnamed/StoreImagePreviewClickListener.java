/*
 * Click handler that opens the full-screen preview for one store image. It builds an http URL from
 * the car-store host and suffix string resources plus the image name, passes it as "imagepath" and
 * starts the preview with long fades.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MaintainStoreDetailActivity;
import com.renvivex.ticket.activity.PreviewActivity;

public class StoreImagePreviewClickListener implements View.OnClickListener{

    final MaintainStoreDetailActivity activity;
    final String imageName;

    public StoreImagePreviewClickListener(MaintainStoreDetailActivity activity, String imageName) {
        this.activity = activity;
        this.imageName = imageName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        // The parts are joined as they are, so the suffix resource must carry any slash before the
        // image name.
        intent.putExtra("imagepath", "http://" + activity.getResources().getString(R.string.qiniu_carstore)
                + activity.getResources().getString(R.string.qiniu_suffix) + imageName);
        activity.startActivityWithAnim(intent, R.anim.cbs_fade_in_long, R.anim.cbs_fade_out_long);
    }
}
