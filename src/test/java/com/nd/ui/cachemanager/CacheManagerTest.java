/*
 * Covers cache counting, clearing past a trigger value, and the clearing alarm. autoClear empties
 * the started-service record, lets CacheUtil.autoClearCache start AutoClearCacheService, and then
 * runs that service's onHandleIntent on the captured intent. Totals come from the CacheManager
 * singleton, and getCacheInfo must run before getTotalsize reflects the files on disk.
 */
package com.nd.ui.cachemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.nd.guide.SettingComponent;
import com.nd.ui.broadcast.ClearCacheReceiver;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CacheManagerTest {

    /** Starts the clearing service the way the alarm does, at the given trigger value (MB). */
    static void autoClear(Application app, long threshold) {
        // Emptying the record first makes getNextStartedService return the intent this call
        // started rather than an older one.
        shadowOf(app).clearStartedServices();
        CacheUtil.autoClearCache(app, threshold);
        Intent intent = shadowOf(app).getNextStartedService();
        // Runs the handler directly on the test thread, so the file is already gone or kept when
        // autoClear returns.
        Robolectric.buildService(AutoClearCacheService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void theReportedCachesAreCountedAndClearedOnlyPastTheTriggerValue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the news component reports this folder through event_appsetting_get_cache_info
        File image = new File(StorageUtils.getIndividualCacheDirectory(app, "chat"), "a.jpg");
        // 2 * 1024 * 1024 bytes makes a 2 MB cache.
        Files.write(image.toPath(), new byte[2 * 1024 * 1024]);
        CacheManager.instance().getCacheInfo(app);
        assertEquals(2 * 1024 * 1024, CacheManager.instance().getTotalsize());

        // A trigger value of 0 and one of 3 MB, above the 2 MB total, both leave the file. Only 1
        // MB, below the total, clears it, and the total then reads 0.
        autoClear(app, 0);
        autoClear(app, 3);
        assertTrue(image.exists());
        autoClear(app, 1);
        assertFalse(image.exists());
        assertEquals(0, CacheManager.instance().getTotalsize());
    }

    @Test
    public void theAlarmClearsOnlyInTheBackgroundAndIsArmedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        // the setting component armed it at start, a day ahead
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis(), 60000);

        // The app's own process marked foreground makes the receiver skip clearing, though it
        // still re-arms the alarm.
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        shadowOf(app).clearStartedServices();
        // The intervalMillis extra sets when the next alarm fires: 600000 ms is ten minutes.
        new ClearCacheReceiver().onReceive(app, new Intent().putExtra("intervalMillis", 600000L));
        assertNull(shadowOf(app).getNextStartedService());
        // A single scheduled alarm means the re-armed one took the place of the daily one instead
        // of being added beside it.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(600000L, alarms.getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis(), 60000);

        // Once the process is cached, the receiver starts AutoClearCacheService with
        // SettingComponent's trigger value under MAX_CLEAR_CACHE_TRIGGER_VALUE.
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        new ClearCacheReceiver().onReceive(app, new Intent().putExtra("intervalMillis", 600000L));
        Intent clear = shadowOf(app).getNextStartedService();
        assertEquals(AutoClearCacheService.class.getName(), clear.getComponent().getClassName());
        assertEquals(SettingComponent.getmMaxClearCacheTriggerValue(), clear.getLongExtra(CacheUtil.MAX_CLEAR_CACHE_TRIGGER_VALUE, -1));
    }
}
