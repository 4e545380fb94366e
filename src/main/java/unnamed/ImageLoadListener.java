/*
 * Loading callbacks for store-detail images. While an image downloads, the view shows a centred
 * animated spinner. When the image arrives, the scale type switches to center-crop so the bitmap
 * fills the view the handler already sized.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvivex.ticket.R;

class ImageLoadListener implements ImageLoadingListener {
    final StoreDetailImageHandler parent;

    ImageLoadListener(StoreDetailImageHandler storeDetailImageHandler) {
        parent = storeDetailImageHandler;
    }

    /**
     * The casts assume the loader passes an ImageView and that the spinner drawable is an
     * AnimationDrawable. The spinner must be started explicitly, because animation-list drawables
     * do not run on their own.
     */
    @Override
    public void onLoadingStarted(String s, View view) {
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
        ((ImageView) view).setImageResource(R.drawable.common_loading_black);
        ((AnimationDrawable) (((ImageView) view).getDrawable())).start();
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
