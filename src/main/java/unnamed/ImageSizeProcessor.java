package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 图片尺寸处理器
 * Scales a decoded bitmap down so that its longer side is at most maxSize dp, keeping its aspect
 * ratio. Smaller bitmaps pass unchanged. This bounds what large content photos take in the memory
 * cache; the requested size itself already follows CacheImageSize.
 */
public class ImageSizeProcessor implements BitmapProcessor {

    private final int maxSize;

    public ImageSizeProcessor(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        float max = maxSize * Resources.getSystem().getDisplayMetrics().density;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= max) {
            return bitmap;
        }
        float scale = max / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
