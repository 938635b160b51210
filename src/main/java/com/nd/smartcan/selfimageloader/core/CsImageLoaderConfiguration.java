/*
 * Holds the application context, an optional default disk cache and optional default display
 * options. It turns them into universal-image-loader configurations on demand. CsImageLoader calls
 * toConfiguration once per loader: with null for the main loader and with an options-specific
 * cache for the others. All loaders therefore share the same default options and differ only in
 * their disk cache.
 */
package com.nd.smartcan.selfimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载器的配置：磁盘缓存与默认的显示选项
 */
public class CsImageLoaderConfiguration {
    private final Context mContext;
    private final DiskCache mDiscCache;
    private final CsDisplayImageOptions mDefaultOptions;

    private CsImageLoaderConfiguration(Builder builder) {
        mContext = builder.mContext;
        mDiscCache = builder.mDiscCache;
        mDefaultOptions = builder.mDefaultOptions;
    }

    public CsDisplayImageOptions getDefaultCsDisplayImageOptions() {
        return mDefaultOptions;
    }

    /**
     * @return 以 discCache（为空时用加载器的磁盘缓存）缓存图片的配置
     */
    public ImageLoaderConfiguration toConfiguration(DiskCache discCache) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mContext);
        // Precedence: an argument cache beats the configured one. With arguments (X) and
        // configured (Y) the result is X; with (null) and configured (Y) the result is Y.
        DiskCache cache = discCache != null ? discCache : mDiscCache;
        // When neither cache is set, the disk cache is left to the builder's own default.
        if (cache != null) {
            builder.diskCache(cache);
        }
        if (mDefaultOptions != null) {
            builder.defaultDisplayImageOptions(mDefaultOptions.getDisplayImageOptions());
        }
        return builder.build();
    }

    public static class Builder {
        private final Context mContext;
        private DiskCache mDiscCache;
        private CsDisplayImageOptions mDefaultOptions;

        public Builder(Context context) {
            // Keeps the application context, so a configuration held by the singleton loader does
            // not keep a shorter-lived context alive.
            mContext = context.getApplicationContext();
        }

        public Builder discCache(DiskCache discCache) {
            mDiscCache = discCache;
            return this;
        }

        public Builder defaultCsDisplayImageOptions(CsDisplayImageOptions options) {
            mDefaultOptions = options;
            return this;
        }

        public CsImageLoaderConfiguration build() {
            return new CsImageLoaderConfiguration(this);
        }
    }
}
