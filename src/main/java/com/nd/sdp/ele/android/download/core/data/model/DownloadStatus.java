package com.nd.sdp.ele.android.download.core.data.model;

/**
 * 下载任务的状态
 */
public enum DownloadStatus {
    /**
     * Set in order: WAITING, PREPARING, DOWNLOADING, then COMPLETED or ERROR.
     */
    STATUS_WAITING, STATUS_PREPARING, STATUS_DOWNLOADING, STATUS_COMPLETED, STATUS_ERROR
}
