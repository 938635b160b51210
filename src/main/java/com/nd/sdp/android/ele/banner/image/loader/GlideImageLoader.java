package com.nd.sdp.android.ele.banner.image.loader;

import android.view.View;

/**
 * 轮播图的图片加载：轮播图把每一页的 ImageView 与其图片地址交给 onLoader
 */
public abstract class GlideImageLoader {

    public abstract void onLoader(View view, String url);
}
