/*
 * Download percentage, fixed at construction.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

/**
 * 下载进度（百分比）
 */
public class DownloadProgress {
    private int mProgress;

    public DownloadProgress(int progress) {
        mProgress = progress;
    }

    public int getProgress() {
        return mProgress;
    }
}
