/*
 * Shows album images through universal-image-loader, setting up its shared instance on first use
 * with the default configuration. Both option sets cache in memory and on disk, and the default
 * set also shows a placeholder while loading, for a null or empty url and on failure.
 */
package com.nd.module_cloudalbum.ui.util;

import android.widget.ImageView;

import com.nd.module_cloudalbum.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 相册图片的显示（universal-image-loader）。
 */
public final class ImageLoader2 {

    /** 缓存在内存与磁盘 */
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /** 加载中、没有地址或失败时显示默认图片 */
    private static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cloneFrom(displayOptions)
            .showImageOnLoading(R.drawable.cloudalbum_picture_default)
            .showImageForEmptyUri(R.drawable.cloudalbum_picture_default)
            .showImageOnFail(R.drawable.cloudalbum_picture_default).build();

    private ImageLoader2() {
    }

    public static void displayImage(ImageView imageView, String url, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader loader = ImageLoader.getInstance();
        // Setting up here lets callers skip it; the configuration is built from the application
        // context, not from the view's activity.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        loader.displayImage(url, imageView, options, listener);
    }

    public static void displayImage(ImageView imageView, String url) {
        displayImage(imageView, url, displayOptions, null);
    }

    public static void displayImageWithDefault(ImageView imageView, String url) {
        displayImage(imageView, url, defaultOptions, null);
    }
}
