package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.NotificationDetailActivity;

/**
 * Image-loading listener for a notification picture. While loading, it shows an animated loading
 * drawable centred in the target view. On completion it switches the stored image view to
 * centre-crop and enables the activity's share button.
 */
public class NotificationImageLoadListener implements ImageLoadingListener {

    final NotificationDetailActivity activity;
    final ImageView imageView;

    public NotificationImageLoadListener(NotificationDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
        ((ImageView) view).setImageResource(R.drawable.common_loading_black);
        ((AnimationDrawable) ((ImageView) view).getDrawable()).start();
    }

    /**
     * Left empty, so a failed load never enables the share button.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason imageLoadFailure) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // This undoes the CENTER scale type used for the spinner. It acts on the imageView field,
        // while onLoadingStarted works on the view argument.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Sharing becomes possible only after a bitmap has loaded.
        activity.getShareButton().setEnabled(true);
    }

    /**
     * Also empty: a cancelled load leaves the share button and the view as they were.
     */
    @Override
    public void onLoadingCancelled(String s, View view) {

    }

}
