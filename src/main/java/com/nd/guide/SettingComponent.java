/*
 * Reads the cache auto-clear threshold and the check interval from component properties when the
 * component initializes, keeps both in static fields for other code to read, and schedules the
 * first check one interval from now. Page requests are not served here: getPage returns null and
 * goPage reports the page as unavailable.
 */
package com.nd.guide;

import android.app.AlarmManager;
import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.ui.cachemanager.CacheUtil;
import com.nd.ui.networkutils.Utils;

import java.util.Calendar;

/**
 * 应用设置组件：自动清理缓存的阈值（兆，0 为不清理）与检查的间隔取自组件属性，
 * 初始化时排定第一次检查（ClearCacheReceiver）
 */
public class SettingComponent extends ComponentBase {

    /**
     * The static defaults hold until afterInit runs, so code that reads them earlier sees the
     * library default threshold and an interval of one day.
     */
    private static long mMaxClearCacheTriggerValue = CacheUtil.MAX_CLEAR_CACHE_TRIGGER_DEFAULT_VALUE;
    private static long mClearCacheTimeInterval = AlarmManager.INTERVAL_DAY;

    public static long getmMaxClearCacheTriggerValue() {
        return mMaxClearCacheTriggerValue;
    }

    public static long getClearCacheTimeInterval() {
        return mClearCacheTimeInterval;
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Long.parseLong throws NumberFormatException for a non-numeric property value, which
        // aborts the rest of afterInit, including the scheduling.
        mMaxClearCacheTriggerValue = Long.parseLong(getProperty("max_clear_cache_trigger_value",
                String.valueOf(CacheUtil.MAX_CLEAR_CACHE_TRIGGER_DEFAULT_VALUE)));
        mClearCacheTimeInterval = Long.parseLong(getProperty("clear_cache_time_interval",
                String.valueOf(AlarmManager.INTERVAL_DAY)));
        // The first trigger time is the current time plus one interval, so with the default
        // AlarmManager.INTERVAL_DAY it falls 86,400,000 ms after initialization. The same interval
        // is also passed as the last argument.
        Utils.startClearCacheBroadcast(getContext(), Calendar.getInstance().getTimeInMillis() + mClearCacheTimeInterval,
                mClearCacheTimeInterval);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /**
     * 设置的页面（appsetting）不在程序中
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        AppFactory.instance().showPageNotAvailable(context, pageUri);
    }
}
