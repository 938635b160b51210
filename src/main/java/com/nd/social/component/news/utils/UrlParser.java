/*
 * Splits a page URL's query into name-value pairs.
 */
package com.nd.social.component.news.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面地址的参数
 */
public final class UrlParser {

    private UrlParser() {
    }

    /**
     * @return 地址的参数，地址为空时为 null
     */
    public static Map<String, String> parseUrlParam(String url) {
        // A null or empty URL gives null, while a URL with no query gives an empty map.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // LinkedHashMap keeps parameters in query order; a repeated name keeps its first value,
        // because getQueryParameter returns the first.
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
