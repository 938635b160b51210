/*
 * Runs an automatic cache cleanup on the IntentService worker thread when started by
 * CacheUtil.autoClearCache. It reads the megabyte threshold extra and passes it to
 * CacheManager.autoClearCache, and it ignores intents without the matching tag.
 */
package com.nd.ui.cachemanager;

import android.app.IntentService;
import android.content.Intent;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 自动清理缓存服务
 */
public class AutoClearCacheService extends IntentService {
    private static final String TAG = AutoClearCacheService.class.getSimpleName();

    public AutoClearCacheService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d(TAG, "onHandleIntent");
        if (intent != null) {
            // A missing threshold extra becomes 0, and isNeedClearCache never clears for a
            // threshold of 0.
            long maxClearCacheTrigerValue = intent.getLongExtra(CacheUtil.MAX_CLEAR_CACHE_TRIGGER_VALUE, 0);
            String autoClearCacheTag = intent.getStringExtra(CacheUtil.AUTO_CLEAR_CACHE_KEY);
            if (CacheUtil.AUTO_CLEAR_CACHE_TAG.equals(autoClearCacheTag)) {
                Logger.d(TAG, "start cul and clear chache......");
                CacheManager.instance().autoClearCache(getApplicationContext(), maxClearCacheTrigerValue);
            }
        }
    }
}
