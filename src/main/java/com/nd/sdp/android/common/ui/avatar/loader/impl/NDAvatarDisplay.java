package com.nd.sdp.android.common.ui.avatar.loader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.CloudHost;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * 把一个用户的头像（内容服务 ${cs_host}/v0.1/download?path=/avatar/{uid}/{uid}.jpg）显示到 ImageView，默认裁成圆形
 */
public class NDAvatarDisplay {

    private final Context mContext;
    private final String mUid;
    private int mSize;
    private boolean mCircle = true;
    private boolean mCache = true;
    private Drawable mPlaceHolder;

    public NDAvatarDisplay(Context context, String uid, int size) {
        mContext = context;
        mUid = uid;
        mSize = size;
    }

    public NDAvatarDisplay placeHolder(Drawable placeHolder) {
        mPlaceHolder = placeHolder;
        return this;
    }

    public NDAvatarDisplay noCircle() {
        mCircle = false;
        return this;
    }

    /**
     * 不用缓存的头像，重新下载
     */
    public NDAvatarDisplay invalidateCache() {
        mCache = false;
        return this;
    }

    /**
     * @param size 头像的边长（像素），-1 为原图
     */
    public NDAvatarDisplay forceSize(int size) {
        mSize = size;
        return this;
    }

    String url() {
        String url = AppFactory.instance().getEnvironment("cs_host", "") + "/v0.1/download?path=/avatar/" + mUid + "/" + mUid + ".jpg";
        return CloudHost.resolve(mSize > 0 ? url + "&size=" + mSize : url);
    }

    public void into(ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(mContext.getApplicationContext()));
        }
        if (!mCache) {
            MemoryCacheUtils.removeFromCache(url(), loader.getMemoryCache());
            DiskCacheUtils.removeFromCache(url(), loader.getDiskCache());
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(mCache).cacheOnDisk(mCache)
                .showImageOnLoading(mPlaceHolder).showImageForEmptyUri(mPlaceHolder).showImageOnFail(mPlaceHolder);
        if (mCircle) {
            options.displayer(new CircleBitmapDisplayer());
        }
        loader.displayImage(url(), imageView, options.build());
    }
}
