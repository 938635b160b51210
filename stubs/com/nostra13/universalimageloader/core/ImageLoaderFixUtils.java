// Stand-in for universal-image-loader's patched synchronous load (ImageLoaderFixUtils, not in 1.9.5):
// hands on to ImageLoader.loadImageSync.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public final class ImageLoaderFixUtils {
    private ImageLoaderFixUtils() {
    }

    /**
     * @return the image at the size, null when the loader is not initialised or the load fails
     */
    public static Bitmap loadImageSyncFix(String uri, ImageSize size, DisplayImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        return loader.isInited() ? loader.loadImageSync(uri, size, options) : null;
    }
}
