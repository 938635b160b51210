/*
 * Single-instance enum that clears the IM new-message notification, identified by the NOTIFY_TAG
 * and NOTIFY_ID pair, through the application context, so no Activity is needed.
 */
package com.nd.module_im.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * IM新消息的通知栏提醒
 */
public enum NewMessageNotification {
    INSTANCE;

    /**
     * 通知栏中IM新消息提醒的标签
     */
    public static final String NOTIFY_TAG = "im_new_message";
    public static final int NOTIFY_ID = 1;

    /**
     * 清除通知栏中的IM新消息提醒
     */
    public void cancel() {
        Context context = AppFactory.instance().getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only a notification posted with this exact tag and id is removed.
        manager.cancel(NOTIFY_TAG, NOTIFY_ID);
    }
}
