/*
 * Shows user avatars as circular images through Universal Image Loader, getting each avatar URL
 * from the account client by uid and size. initImageLoader sets up the shared loader singleton and
 * has to run before displayCircleHead or clearAvatarCache, because both call
 * ImageLoader.getInstance() to display images or reach its caches. The display options are built
 * once, on first use, and kept in a static field that both the display path and the cache-clearing
 * path use. Cache clearing rebuilds the URL for each size through the same getAvatarUrl call that
 * display uses.
 */
package com.nd.android.meui.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.meui.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class HeadImageLoader {
    /**
     * Stays null until the first display or clear call builds it, and is reused after that.
     */
    private static DisplayImageOptions mFaceCircleDisplayOptions = null;

    /**
     * Size used when the caller gives none, taken from the content service's SIZE_120 file size.
     */
    public final static int DEFAULT_HEAD_SIZE = CsManager.CS_FILE_SIZE.SIZE_120.getSize();

    public static void displayCircleHead(long uid, ImageView iv) {
        displayCircleHead(uid, iv, DEFAULT_HEAD_SIZE);
    }

    /**
     * 显示用户圆形头像
     * 
     * @param uid
     * @param iv
     */
    public static void displayCircleHead(long uid, ImageView iv, int size) {
        // A plain check-then-build with no lock.
        if (mFaceCircleDisplayOptions == null)
            mFaceCircleDisplayOptions = buildOption();

        // Only OutOfMemoryError is caught and printed; any other exception from the URL lookup or
        // the display call reaches the caller.
        try {
            String url = getAvatarUrl(uid, size);
            ImageLoader.getInstance().displayImage(
                    url, iv, mFaceCircleDisplayOptions);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Loading, empty-URI and failed avatars all show the same default drawable. Caching in memory
     * and on disk is keyed by URL, and clearAvatarCache relies on that.
     */
    private static DisplayImageOptions buildOption() {
        return new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.me_default_avatar)
        .showImageForEmptyUri(R.drawable.me_default_avatar)
        .showImageOnFail(R.drawable.me_default_avatar)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .displayer(new CircleBitmapDisplayer())
        .considerExifParams(true)
        .build();
    }
    
    /**
     * Passes an empty string as the second argument; only uid and size change between calls.
     */
    public static String getAvatarUrl(long uid, int size){
        String info="";
        String url = UCManager.getInstance().getAvatarWithUid(uid, info, size);
        return url;
    }

    /**
     * 清除指定头像缓存
     * 
     * @param uid 用户ID
     * @param sizes 需要清除的头像尺寸数组
     */
    public static void clearAvatarCache(long uid, int... sizes) {
        // Each size gives its own URL and so its own cache entries: two sizes clear two URLs from
        // both caches, and an empty sizes array clears nothing.
        for (int size : sizes) {
            String uri = getAvatarUrl(uid, size);
            // clear memory cache
            MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
            // clear disk cache
            if (mFaceCircleDisplayOptions == null){
                mFaceCircleDisplayOptions = buildOption();
            }
            DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
        }
    }

    public static void initImageLoader(Context context) {
        // 4 * 1024 * 1024 = 4,194,304 bytes is the limit of the LRU memory cache, beyond which the
        // least recently used images are evicted.
        int maxMemory = 4 * 1024 * 1024;
        // Priority NORM_PRIORITY - 2 is 3, below normal threads. Disk files are named by the MD5
        // of the URL, and LIFO order loads the most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LRULimitedMemoryCache(maxMemory))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // Configures the singleton; it must happen before any display or cache call in this class.
        ImageLoader.getInstance().init(config);
    }
}
