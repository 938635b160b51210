/*
 * Turns a cover URL string into a GlideUrl by handing it to FixedEbpUrl.from.
 */
package com.nd.hy.ele.android.search.util;

import com.bumptech.glide.load.model.GlideUrl;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

/**
 * 封面图地址：缓存键不含查询参数，见 FixedEbpUrl
 */
public final class FixedUrl {

    private FixedUrl() {
    }

    public static GlideUrl from(String url) {
        return FixedEbpUrl.from(url);
    }
}
