package com.nd.sdp.live.core.base.model;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nd.smartcan.frame.util.CloudHost;

/**
 * What the live module asks of the platform: images.
 */
public class SmartLiveSDPManager {

    public static final SmartLiveSDPManager instance = new SmartLiveSDPManager();

    /**
     * Shows the image at the address (through the cloud setting), the default while it loads or when there is none.
     */
    public static void displayImage(ImageView view, String url, int defaultRes) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true).build();
        loader.displayImage(url == null || url.isEmpty() ? null : CloudHost.resolve(url), view, options);
    }
}
