/*
 * Mutable upload percentage; CsUploader sets it to 100 when an upload finishes.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

/**
 * 上传进度（百分比），-1为上传前的准备（如压缩）
 */
public class UploadProgress {
    private int mProgress;

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }
}
