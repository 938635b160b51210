/*
 * A singleton that wraps several universal-image-loader ImageLoader instances. One default loader
 * is built from the configuration in init. Further loaders are created lazily, one per distinct
 * DiskCache object carried by display options. displayImage and getDiscCacheFile resolve the
 * options, falling back to the configured defaults, pick the matching loader and delegate to it.
 * init must run before either call, since both read mConfiguration.
 */
package com.nd.smartcan.selfimageloader;

import android.widget.ImageView;

import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 图片加载器。显示选项带自己的磁盘缓存时，由以该缓存配置的加载器加载，图片缓存在那里
 */
public class CsImageLoader {
    private static CsImageLoader sInstance;

    private CsImageLoaderConfiguration mConfiguration;
    private ImageLoader mLoader;
    /**
     * An identity map: two equal but distinct cache objects each get their own loader.
     */
    private final Map<DiskCache, ImageLoader> mLoaders = new IdentityHashMap<DiskCache, ImageLoader>();

    public static synchronized CsImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new CsImageLoader();
        }
        return sInstance;
    }

    public boolean isInited() {
        return mConfiguration != null;
    }

    public synchronized void init(CsImageLoaderConfiguration configuration) {
        // Only the first configuration counts; later init calls are ignored.
        if (mConfiguration == null) {
            mConfiguration = configuration;
            mLoader = new Loader();
            mLoader.init(configuration.toConfiguration(null));
        }
    }

    /**
     * Synchronized so that two threads cannot create two loaders for the same cache.
     */
    private synchronized ImageLoader loaderOf(CsDisplayImageOptions options) {
        if (options == null || options.getDiscCache() == null) {
            return mLoader;
        }
        ImageLoader loader = mLoaders.get(options.getDiscCache());
        if (loader == null) {
            loader = new Loader();
            loader.init(mConfiguration.toConfiguration(options.getDiscCache()));
            mLoaders.put(options.getDiscCache(), loader);
        }
        return loader;
    }

    /**
     * @param options 为 null 时用配置的默认选项
     */
    public void displayImage(String uri, ImageView imageView, CsDisplayImageOptions options, ImageLoadingListener listener) {
        // If both the argument and the defaults are null, the default loader is used with null
        // display options.
        CsDisplayImageOptions used = options != null ? options : mConfiguration.getDefaultCsDisplayImageOptions();
        loaderOf(used).displayImage(uri, imageView, used == null ? null : used.getDisplayImageOptions(), listener);
    }

    /**
     * @return 图片在 options 所用磁盘缓存中的文件，没有缓存时为 null
     */
    public File getDiscCacheFile(String uri, CsDisplayImageOptions options) {
        CsDisplayImageOptions used = options != null ? options : mConfiguration.getDefaultCsDisplayImageOptions();
        // The file comes from the disk cache of whichever loader loaderOf picks, so it matches
        // where displayImage stored the image.
        return loaderOf(used).getDiskCache().get(uri);
    }

    /** 加载器各有自己的配置，不用 ImageLoader 的单例 */
    private static class Loader extends ImageLoader {
    }
}
