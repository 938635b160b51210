/*
 * Holds one task's fixed identity (id, title, description, URL, target file) and the mutable
 * status, size and percentage that the download worker updates while other threads read them.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import java.io.File;

/**
 * 一个下载任务：把地址的内容下载到本地文件；description 由下载者给出，用来认出任务所下载的东西
 */
public class DownloadTask {

    private final long mTaskId;
    private final String mTitle;
    private final String mDescription;
    private final String mUrl;
    private final File mFile;
    /**
     * Volatile, so main-thread readers see the worker's latest writes without locking. Each field
     * is written separately, so status, size and progress may be read from different moments.
     */
    private volatile DownloadStatus mStatus = DownloadStatus.STATUS_WAITING;
    private volatile int mProgress;
    /**
     * Holds -1 while downloading if the server sent no Content-Length, and is set to the file's
     * length on completion.
     */
    private volatile long mFileSize;

    public DownloadTask(long taskId, String title, String description, String url, File file) {
        mTaskId = taskId;
        mTitle = title;
        mDescription = description;
        mUrl = url;
        mFile = file;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getUrl() {
        return mUrl;
    }

    public File getFile() {
        return mFile;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public void setStatus(DownloadStatus status) {
        mStatus = status;
    }

    /**
     * @return 已下载的百分比
     */
    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }
}
