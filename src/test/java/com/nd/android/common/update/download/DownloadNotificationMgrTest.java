/*
 * Verifies under Robolectric that DownloadNotificationMgr posts one download notification with id
 * 1000001 and the system download icon. It keeps that single entry across a progress update and a
 * second create, posts a new Notification object under the same id, and removes it on cancel.
 */
package com.nd.android.common.update.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class DownloadNotificationMgrTest {

    @Test
    public void theDownloadNotificationIsShownAndReplacedOnTheNextUpdate() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        DownloadNotificationMgr mgr = new DownloadNotificationMgr(context);
        mgr.createNotification("女性之声 2.0");
        assertEquals(1, notifications.size());
        Notification first = notifications.getNotification(context.getPackageName(), 1000001);
        assertEquals(android.R.drawable.stat_sys_download, first.icon);

        // A progress of 40 updates the existing entry instead of adding a second one.
        mgr.setProgress(40);
        assertEquals(1, notifications.size());
        mgr.createNotification("女性之声 2.1");
        assertEquals(1, notifications.size());
        // A new Notification instance is posted under the same id, so the count stays at one.
        assertNotSame(first, notifications.getNotification(context.getPackageName(), 1000001));
        mgr.cancelNotification();
        assertEquals(0, notifications.size());
    }
}
