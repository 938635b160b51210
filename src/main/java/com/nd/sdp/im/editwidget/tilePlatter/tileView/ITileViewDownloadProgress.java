/*
 * Callbacks a tile view receives while its file downloads, with progress in percent.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * 显示块的下载进度的视图
 */
public interface ITileViewDownloadProgress {
    void onDownloadStart();

    void onDownloadProgress(int progress);

    void onDownloadCompleted();

    void onDownloadError(Throwable e);
}
