/*
 * Controls how the cover image looks during its load. While it loads, the view shows a centered
 * looping animation, and once the bitmap arrives the activity's image view switches to
 * center-crop.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.TravelPostActivity;

class PostImageLoadListener implements ImageLoadingListener {
    final PostDetailHandler detailHandler;

    PostImageLoadListener(PostDetailHandler detailHandler) {
        this.detailHandler = detailHandler;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The loading drawable must be an AnimationDrawable, because it is cast and started right
        // after. CENTER keeps the small animation at its own size.
        imageView.setImageResource(R.drawable.common_loading_black);
        ((AnimationDrawable) imageView.getDrawable()).start();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // CENTER_CROP replaces the CENTER set in onLoadingStarted, so the loaded bitmap fills the
        // bounds PostDetailHandler gave the view.
        TravelPostActivity.getImageView(detailHandler.activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }


}
