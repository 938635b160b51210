/*
 * Shortens a URL with one blocking GET: the long URL and the business type are query-encoded, the
 * reply is parsed as JSON and its short_url field is returned.
 */
package com.nd.android.socialshare.utils;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 短链接服务：GET {短链接服务}/v0.1/short_urls?url=长链接&biz_type=业务类型 答 {"short_url":...}；
 * 服务地址经云端设置（CloudHost）解析。在后台线程调用
 */
public final class ShortUrlManager {

    private static final String SHORT_URL_HOST = "https://short-url.example/v0.1/short_urls";

    private ShortUrlManager() {
    }

    /**
     * @return 短链接，服务没有给出时为空串
     */
    public static String getShortUrl(String url, String bizType) throws ResourceException, JSONException,
            UnsupportedEncodingException {
        // Both values are encoded as UTF-8, so characters such as & or = inside the long URL
        // cannot split the query.
        String query = "?url=" + URLEncoder.encode(url, "UTF-8") + "&biz_type=" + URLEncoder.encode(bizType, "UTF-8");
        // A body that is not JSON raises JSONException to the caller.
        return new JSONObject(new ClientResource(SHORT_URL_HOST + query).get()).optString("short_url");
    }
}
