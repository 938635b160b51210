package com.nd.sdp.ele.android.download.core.message;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.nd.sdp.ele.android.download.core.service.EventDispatcher;

/**
 * 在主线程把下载事件交给回调；同一任务的进度事件在 interval 毫秒内只交一次
 */
public class DownloadEventReceiver {

    private final long mInterval;
    private OnDownloadEventCallback mCallback;
    private long mLastProgressTaskId = -1;
    private long mLastProgressTime;

    public DownloadEventReceiver(Context context, long interval) {
        mInterval = interval;
    }

    public void registerDownloadEvent(OnDownloadEventCallback callback) {
        mCallback = callback;
        EventDispatcher.register(this);
    }

    public void unregisterDownloadEvent(OnDownloadEventCallback callback) {
        EventDispatcher.unregister(this);
        mCallback = null;
    }

    public void onReceive(Bundle bundle) {
        if (mCallback == null) {
            return;
        }
        if (EventDispatcher.isProgress(bundle)) {
            long now = SystemClock.elapsedRealtime();
            long taskId = EventDispatcher.getTaskId(bundle);
            if (taskId == mLastProgressTaskId && now - mLastProgressTime < mInterval) {
                return;
            }
            mLastProgressTaskId = taskId;
            mLastProgressTime = now;
        }
        mCallback.onDownloadEvent(bundle);
    }
}
