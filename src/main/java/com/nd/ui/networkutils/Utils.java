/*
 * Two Android helpers. One asks ActivityManager whether this app's process is in the foreground.
 * The other sets or cancels a one-shot RTC_WAKEUP alarm that broadcasts to ClearCacheReceiver, and
 * both alarm methods build their PendingIntent through clearCacheIntent so that cancel matches
 * set.
 */
package com.nd.ui.networkutils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.ui.broadcast.ClearCacheReceiver;

import java.util.List;

/**
 * 应用是否在后台，以及定时清理缓存的闹钟
 */
public class Utils {

    /**
     * @return 本应用的进程不在前台时为 true
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null process list, or no process named like the package, counts as background, and so
        // does any importance other than foreground, visible included.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /**
     * 在 triggerAtMillis 时向 ClearCacheReceiver 发广播，带上间隔 intervalMillis
     */
    public static void startClearCacheBroadcast(Context context, long triggerAtMillis, long intervalMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set fires only once; the interval just rides along as an extra for the receiver.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, clearCacheIntent(context, intervalMillis));
    }

    public static void stopClearCacheBroadcast(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so the interval of 0 here still matches the
        // intent that set used.
        alarmManager.cancel(clearCacheIntent(context, 0));
    }

    private static PendingIntent clearCacheIntent(Context context, long intervalMillis) {
        Intent intent = new Intent(context, ClearCacheReceiver.class);
        intent.putExtra("intervalMillis", intervalMillis);
        // FLAG_UPDATE_CURRENT writes the newest interval into the existing PendingIntent with
        // request code 0.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
