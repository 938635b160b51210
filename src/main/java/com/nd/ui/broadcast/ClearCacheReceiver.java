/*
 * Handles a recurring clear-cache broadcast. The cache is cleared only while the app is in the
 * background. On API 19 and above, the broadcast is then stopped and scheduled again one interval
 * ahead.
 */
package com.nd.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nd.guide.SettingComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.ui.cachemanager.CacheUtil;
import com.nd.ui.networkutils.Utils;

import java.util.Calendar;

public class ClearCacheReceiver extends BroadcastReceiver {

    private final static String TAG = ClearCacheReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Clearing is skipped while the app is in the foreground, but rescheduling below still
        // happens.
        if (Utils.isBackground(context)) {
            Logger.i(TAG, "receiver clock, restart to clear cache");
            CacheUtil.autoClearCache(context, SettingComponent.getmMaxClearCacheTriggerValue());
        }

        // From API 19 the next broadcast is armed again on each receipt rather than left to
        // repeat.
        if (Build.VERSION.SDK_INT >= 19) {
            Utils.stopClearCacheBroadcast(AppFactory.instance().getApplicationContext());

            // The sender can pass the interval as an extra; otherwise the component's default is
            // used. For example, an interval of 3600000 schedules the next broadcast one hour from
            // now.
            long intervalMillis = intent.getLongExtra("intervalMillis", SettingComponent.getClearCacheTimeInterval());
            Utils.startClearCacheBroadcast(AppFactory.instance().getApplicationContext(),
                    Calendar.getInstance().getTimeInMillis() + intervalMillis, intervalMillis);
        }
    }
}
