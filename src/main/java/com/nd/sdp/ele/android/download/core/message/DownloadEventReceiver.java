/*
 * Filters download events for one callback. It registers itself with EventDispatcher and gets each
 * event on the main thread. It drops a task's progress event when it comes sooner than the
 * interval after the last one delivered.
 */
package com.nd.sdp.ele.android.download.core.message;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.nd.sdp.ele.android.download.core.service.EventDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * 在主线程把下载事件交给回调；同一任务的进度事件在 interval 毫秒内只交一次
 */
public class DownloadEventReceiver {

    private final long mInterval;
    private OnDownloadEventCallback mCallback;
    /**
     * Last delivered progress time per task id, in elapsed-realtime milliseconds.
     */
    private final Map<Long, Long> mLastProgressTimes = new HashMap<Long, Long>();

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
        // Events that arrive before registering or after unregistering are dropped.
        if (mCallback == null) {
            return;
        }
        if (EventDispatcher.isProgress(bundle)) {
            long now = SystemClock.elapsedRealtime();
            long taskId = EventDispatcher.getTaskId(bundle);
            Long lastTime = mLastProgressTimes.get(taskId);
            // With interval 500, progress at 0, 200 and 600 ms delivers 0 and 600. A task's first
            // progress event always passes, and other event types are never held back.
            if (lastTime != null && now - lastTime < mInterval) {
                return;
            }
            mLastProgressTimes.put(taskId, now);
        }
        mCallback.onDownloadEvent(bundle);
    }
}
