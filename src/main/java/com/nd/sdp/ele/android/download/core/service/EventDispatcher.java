/*
 * Posts download events as Bundles to the main thread and hands each one to every registered
 * DownloadEventReceiver. dispatch may be called from any thread: it fills the bundle at once, and
 * the main looper delivers it later in posting order. The isX and getX helpers read the same keys
 * back, so receivers need not use the key names.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载事件：任务加入、准备、开始、进度、速度、完成、出错、删除，各带任务 id（进度事件另带文件大小与百分比），
 * 在主线程交给注册的接收者
 */
public final class EventDispatcher {

    public static final String EVENT = "download_event";
    public static final String TASK_ID = "task_id";
    public static final String FILE_SIZE = "file_size";
    public static final String PROGRESS = "progress";

    /**
     * Event codes start at 1, so a bundle with no event key, where getInt gives 0, matches none of
     * the isX checks.
     */
    public static final int EVENT_ADD = 1;
    public static final int EVENT_PREPARED = 2;
    public static final int EVENT_START = 3;
    public static final int EVENT_PROGRESS = 4;
    public static final int EVENT_SPEED = 5;
    public static final int EVENT_COMPLETED = 6;
    public static final int EVENT_ERROR = 7;
    public static final int EVENT_DELETED = 8;

    /**
     * Bound to the main looper, so every receiver runs on the UI thread whichever thread
     * dispatched.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final List<DownloadEventReceiver> sReceivers = new ArrayList<>();

    private EventDispatcher() {
    }

    public static synchronized void register(DownloadEventReceiver receiver) {
        // Registering the same receiver twice has no effect, so it gets each event once.
        if (!sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static synchronized void unregister(DownloadEventReceiver receiver) {
        sReceivers.remove(receiver);
    }

    public static void dispatch(int event, long taskId, long fileSize, int progress) {
        final Bundle bundle = new Bundle();
        bundle.putInt(EVENT, event);
        bundle.putLong(TASK_ID, taskId);
        // Events other than progress also carry a size and percentage; DownloadManager passes 0 or
        // the last known values.
        bundle.putLong(FILE_SIZE, fileSize);
        bundle.putInt(PROGRESS, progress);
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                List<DownloadEventReceiver> receivers;
                synchronized (EventDispatcher.class) {
                    // The list is copied under the class lock, so a receiver may register or
                    // unregister during delivery without disturbing this loop. The copy is taken
                    // when the posted runnable runs, not when dispatch was called.
                    receivers = new ArrayList<>(sReceivers);
                }
                for (DownloadEventReceiver receiver : receivers) {
                    // Every receiver is given the same Bundle instance.
                    receiver.onReceive(bundle);
                }
            }
        });
    }

    private static boolean is(Bundle bundle, int event) {
        return bundle.getInt(EVENT) == event;
    }

    public static boolean isAdd(Bundle bundle) {
        return is(bundle, EVENT_ADD);
    }

    public static boolean isPrepared(Bundle bundle) {
        return is(bundle, EVENT_PREPARED);
    }

    public static boolean isStart(Bundle bundle) {
        return is(bundle, EVENT_START);
    }

    public static boolean isProgress(Bundle bundle) {
        return is(bundle, EVENT_PROGRESS);
    }

    public static boolean isSpeed(Bundle bundle) {
        return is(bundle, EVENT_SPEED);
    }

    public static boolean isDeleted(Bundle bundle) {
        return is(bundle, EVENT_DELETED);
    }

    public static long getTaskId(Bundle bundle) {
        return bundle.getLong(TASK_ID);
    }

    public static long getTaskFileSize(Bundle bundle) {
        return bundle.getLong(FILE_SIZE);
    }

    public static int getTaskProgress(Bundle bundle) {
        return bundle.getInt(PROGRESS);
    }
}
