/*
 * Glide URL whose cache key is the address up to the first "?", so the query string does not
 * affect caching.
 */
package com.nd.sdp.android.gcl.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 图片地址：缓存键不含查询参数（签名、时效等），同一图片换了签名仍命中缓存
 */
public class FixedEbpUrl extends GlideUrl {

    private FixedEbpUrl(String url) {
        super(url);
    }

    /**
     * @return 地址为空时为 null（交给 Glide 即显示占位图）
     */
    public static FixedEbpUrl from(String url) {
        return TextUtils.isEmpty(url) ? null : new FixedEbpUrl(url);
    }

    @Override
    public String getCacheKey() {
        String url = toStringUrl();
        int query = url.indexOf('?');
        // Example: "img/a.png?sig=1" and "img/a.png?sig=2" both give the key "img/a.png"; an
        // address without "?" is its own key.
        return query < 0 ? url : url.substring(0, query);
    }
}
