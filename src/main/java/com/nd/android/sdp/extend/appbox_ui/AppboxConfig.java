/*
 * initConfig has to run before sDisplayImageOptions is read, since it stays null until then. It
 * initialises the shared ImageLoader with defaults only when nothing has yet, and builds options
 * that show the default app icon while loading, for an empty address and on failure, caching in
 * memory and on disk.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用箱界面的配置：应用图标的显示方式
 */
public class AppboxConfig {

    public static DisplayImageOptions sDisplayImageOptions;

    public static void initConfig(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
        sDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.appbox_default_app_icon)
                .showImageForEmptyUri(R.drawable.appbox_default_app_icon)
                .showImageOnFail(R.drawable.appbox_default_app_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
