/*
 * Wraps response text read back from the request cache in CachedRequest.
 */
package com.nd.module_emotionmall.sdk.store;

/**
 * 缓存的服务端回应
 */
public class CachedResponse {

    private final String content;

    public CachedResponse(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
