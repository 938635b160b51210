/*
 * Queues downloads with the system DownloadManager and removes them by id.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 经系统下载管理下载文件
 */
public final class DownloadManagerUtil {

    private DownloadManagerUtil() {
    }

    /**
     * Returns the id from enqueue; keep it to cancel the download with clearCurrentTask. The
     * notification stays visible while the download runs and after it completes.
     */
    public static long download(Context context, String url, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return manager(context).enqueue(request);
    }

    public static void clearCurrentTask(Context context, long taskId) {
        // Removing a download cancels it if it is unfinished and deletes its file.
        manager(context).remove(taskId);
    }

    private static DownloadManager manager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
