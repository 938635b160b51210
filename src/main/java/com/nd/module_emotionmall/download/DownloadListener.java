/*
 * Callbacks that DownloadThread.run makes in this order: start, prepare, progress once per chunk,
 * pre-complete and complete. Cancel is called instead on an interrupt or a caught error.
 */
package com.nd.module_emotionmall.download;

import android.content.Context;

/**
 * 下载线程的各个阶段的回调
 */
public interface DownloadListener {

    Context getContext();

    void onStart(DownloadTask2 task, long currentSize);

    void onPrepare(DownloadTask2 task, long currentSize, long totalSize);

    void onProgress(DownloadTask2 task, long currentSize, long totalSize);

    void onPreComplete(DownloadTask2 task, long totalSize);

    void onComplete(DownloadTask2 task, long totalSize);

    void onCancel(DownloadTask2 task, long currentSize, long totalSize, String errorMsg);
}
