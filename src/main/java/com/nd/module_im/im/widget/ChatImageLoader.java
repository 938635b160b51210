/*
 * Supplies one lazily created ImageLoader subclass instance with its own configuration, whose
 * default display options cache images in memory and on disk.
 */
package com.nd.module_im.im.widget;

import com.nd.module_im.IMGlobalVariable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 聊天图片的图片加载：自己的内存与磁盘缓存，不与其他模块的图片混在一起
 */
public class ChatImageLoader extends ImageLoader {
    private static volatile ChatImageLoader sInstance;

    /**
     * Double-checked locking. sInstance is volatile and is assigned only after init, so no thread
     * ever gets an uninitialised loader.
     */
    public static ChatImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ChatImageLoader.class) {
                if (sInstance == null) {
                    ChatImageLoader loader = new ChatImageLoader();
                    // IMGlobalVariable.getContext() must already return a context by the time of
                    // the first call.
                    loader.init(new ImageLoaderConfiguration.Builder(IMGlobalVariable.getContext())
                            .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                                    .cacheInMemory(true).cacheOnDisk(true).build())
                            .build());
                    sInstance = loader;
                }
            }
        }
        return sInstance;
    }
}
