/*
 * Creates plain or caching REST resources for mall URLs, turning any CharSequence, such as a
 * StringBuilder, into the URL string.
 */
package com.nd.module_emotionmall.sdk.rest.client;

import com.nd.module_emotionmall.sdk.cache.CachedRequest;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 表情商城服务的请求
 */
public final class RestClientFactory {

    private RestClientFactory() {
    }

    public static ClientResource createResource(CharSequence url) {
        return new ClientResource(url.toString());
    }

    public static CachedRequest createCachedResource(CharSequence url) {
        return new CachedRequest(url.toString());
    }
}
