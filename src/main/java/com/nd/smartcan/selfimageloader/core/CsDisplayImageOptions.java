/*
 * An immutable pairing of universal-image-loader DisplayImageOptions with an optional DiskCache.
 * The Builder forwards caching flags to an inner DisplayImageOptions.Builder and keeps the disk
 * cache separately. CsImageLoader uses the disk cache object, by identity, to choose which loader
 * serves an image.
 */
package com.nd.smartcan.selfimageloader.core;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 显示图片的选项；可以带自己的磁盘缓存，此时图片缓存在它里面而不是加载器的磁盘缓存里
 */
public class CsDisplayImageOptions {
    private final DisplayImageOptions mOptions;
    private final DiskCache mDiscCache;

    private CsDisplayImageOptions(Builder builder) {
        // The inner options are built at construction, so each build() call yields its own
        // DisplayImageOptions.
        mOptions = builder.mBuilder.build();
        mDiscCache = builder.mDiscCache;
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return mOptions;
    }

    /**
     * @return 自己的磁盘缓存，没有时为 null
     */
    public DiskCache getDiscCache() {
        return mDiscCache;
    }

    public static class Builder {
        private final DisplayImageOptions.Builder mBuilder = new DisplayImageOptions.Builder();
        private DiskCache mDiscCache;

        public Builder cacheInMemory(boolean cacheInMemory) {
            mBuilder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            mBuilder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        /**
         * Leaving this null sends images through the default loader and its cache. Reusing one
         * cache object makes options share a loader.
         */
        public Builder discCache(DiskCache discCache) {
            mDiscCache = discCache;
            return this;
        }

        public CsDisplayImageOptions build() {
            return new CsDisplayImageOptions(this);
        }
    }
}
