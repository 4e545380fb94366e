package unnamed;

import java.io.File;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片缓存工具
 */
public class ImageCacheUtil {

    /**
     * @return the bytes the image loader's disk cache takes: the files in its directory
     */
    public static long getCacheSize(ImageLoader imageLoader) {
        long size = 0;
        File[] files = imageLoader.getDiskCache().getDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }
}
