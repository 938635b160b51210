/*
 * A ClientResource whose getWithCache stores each successful GET response in SharedPreferences,
 * keyed by URL and current user. When the request fails, it parses the stored response instead.
 */
package com.nd.module_emotionmall.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_emotionmall.sdk.store.CachedResponse;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 带缓存的 GET 请求：回应按地址与当前用户存下，请求失败时用存下的回应
 */
public class CachedRequest extends ClientResource {

    private static final String PREFERENCES = "emotionmall_cached_response";

    private final String mUrl;

    public CachedRequest(String url) {
        super(url);
        mUrl = url;
    }

    public <T> T getWithCache(Class<T> clazz) throws ResourceException {
        Context context = AppFactory.instance().getApplicationContext();
        // Concatenation turns the id into text, so user 42 and URL u give the key u#42.
        String userId = "" + UCManager.getInstance().getCurrentUserId();
        String content;
        try {
            content = get();
            preferences(context).edit().putString(key(mUrl, userId), content).apply();
        } catch (ResourceException e) {
            CachedResponse cached = getCachedResponse(context, mUrl, userId);
            if (cached == null) {
                // With nothing cached for this URL and user, the original failure is rethrown.
                throw e;
            }
            content = cached.getContent();
        }
        return ClientResourceUtils.stringToObj(content, clazz);
    }

    /**
     * @return 地址与用户的缓存回应，没有时为 null
     */
    public static CachedResponse getCachedResponse(Context context, String url, String userId) {
        String content = preferences(context).getString(key(url, userId), null);
        return content == null ? null : new CachedResponse(content);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The user id is part of the key, so users on one device never read each other's cached
     * responses.
     */
    private static String key(String url, String userId) {
        return url + "#" + userId;
    }
}
