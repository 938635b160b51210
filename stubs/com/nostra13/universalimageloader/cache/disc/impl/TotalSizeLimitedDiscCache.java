/*
 * Stand-in for Universal Image Loader 1.8's TotalSizeLimitedDiscCache, which 1.9 (the version the
 * app uses) dropped: a disc cache under cacheDir holding at most maxCacheSize bytes, the least
 * recently used files going first; it hands on to 1.9's LruDiskCache.
 */
package com.nostra13.universalimageloader.cache.disc.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TotalSizeLimitedDiscCache implements DiskCache {
    private final LruDiskCache mCache;

    public TotalSizeLimitedDiscCache(File cacheDir, int maxCacheSize) {
        try {
            mCache = new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), maxCacheSize);
        } catch (IOException e) {
            throw new IllegalStateException("can not open the disc cache " + cacheDir, e);
        }
    }

    @Override
    public File getDirectory() {
        return mCache.getDirectory();
    }

    @Override
    public File get(String imageUri) {
        return mCache.get(imageUri);
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        return mCache.save(imageUri, imageStream, listener);
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        return mCache.save(imageUri, bitmap);
    }

    @Override
    public boolean remove(String imageUri) {
        return mCache.remove(imageUri);
    }

    @Override
    public void close() {
        mCache.close();
    }

    @Override
    public void clear() {
        mCache.clear();
    }
}
