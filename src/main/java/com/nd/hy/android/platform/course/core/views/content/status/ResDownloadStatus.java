/*
 * Holds one resource's download state; the status is fixed at construction, while progress and
 * file size can be updated in place.
 */
package com.nd.hy.android.platform.course.core.views.content.status;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * 资源的下载状态、百分比与文件大小；状态为 null 时资源未下载
 */
public class ResDownloadStatus {

    /**
     * putEmptyDownloadStatus stores an entry with a null status, a progress of 0 and a size of 0.
     */
    private final DownloadStatus mStatus;
    private int mProgress;
    private long mFileSize;

    public ResDownloadStatus(DownloadStatus status, int progress, long fileSize) {
        mStatus = status;
        mProgress = progress;
        mFileSize = fileSize;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }
}
