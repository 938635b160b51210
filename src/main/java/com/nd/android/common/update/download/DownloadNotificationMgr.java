/*
 * Shows and updates one download-progress notification per manager, identified by the app's
 * package name as tag and a fixed id. createNotification builds the custom view and posts it;
 * setProgress updates the same notification and reposts it, recreating it from the remembered
 * title if it was cancelled.
 */
package com.nd.android.common.update.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.nd.android.common.update.R;

public class DownloadNotificationMgr {
    private final int DOWNLOAD_NOTIFICATION_ID = 1000001;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private Context mContext;
    private String mTitle;
    private String mPackageName;
    private int MAX_TITLE_HALF_LENGTH = 13;

    public DownloadNotificationMgr(Context context) {
        super();
        mContext = context;
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (mContext != null) {
            mPackageName = mContext.getPackageName();
        }
    }

    public void createNotification(String title) {
        mTitle = title;
        // Removes any earlier notification first so only one is shown under this tag and id.
        cancelNotification();
        mNotification = new Notification();
        mNotification.icon = android.R.drawable.stat_sys_download;
        mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.common_update_download_notification);
        String txtTitle = title;
        // Titles longer than 26 characters keep the first and last 13 around "..."; a 40-character
        // title becomes 29 characters.
        if (!TextUtils.isEmpty(title)
                && title.length() > (MAX_TITLE_HALF_LENGTH << 1)) {
            txtTitle = title.substring(0, MAX_TITLE_HALF_LENGTH)
                    + "..."
                    + title.substring(title.length() - MAX_TITLE_HALF_LENGTH,
                    title.length());
        }
        mNotification.contentView.setTextViewText(R.id.txt_title, txtTitle);
        mNotificationManager.notify(mPackageName, DOWNLOAD_NOTIFICATION_ID, mNotification);
    }

    public void setProgress(int progress) {
        if (mNotification == null || mNotification.contentView == null) {
            // Without a remembered title there is nothing to rebuild, so the update is skipped.
            if (TextUtils.isEmpty(mTitle)) {
                return;
            }
            createNotification(mTitle);
        }
        mNotification.contentView.setTextViewText(R.id.txt_progress,
                String.valueOf(progress) + "%");
        // The bar's maximum is 100, so progress is expected as a percentage from 0 to 100.
        mNotification.contentView.setProgressBar(R.id.download_progressbar,
                100, progress, false);
        mNotificationManager.notify(mPackageName, DOWNLOAD_NOTIFICATION_ID, mNotification);
    }

    public void cancelNotification() {
        if (mNotification != null) {
            mNotificationManager.cancel(mPackageName, DOWNLOAD_NOTIFICATION_ID);
            // Clearing the reference makes a later setProgress rebuild and repost the
            // notification.
            mNotification = null;
        }
    }

    private int createRandom() {
        return (int) (Math.random() * 100000);
    }
}
