/*
 * Process-wide broadcaster of flower send results. Listeners register on the singleton, and
 * noticeResult hands each status, target uid and message to all of them in registration order.
 */
package com.nd.android.flower.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 送花结果的通知：每次送花的状态、对象与提示告诉登记的监听者
 */
public final class FlowerSendStatusManager {

    private static final FlowerSendStatusManager INSTANCE = new FlowerSendStatusManager();

    /**
     * Copy-on-write lets listeners be added or removed, even from inside a callback, while
     * noticeResult iterates a snapshot of the list.
     */
    private final List<OnSendStatusListener> mListeners = new CopyOnWriteArrayList<OnSendStatusListener>();

    public interface OnSendStatusListener {
        void onSendStatus(int status, long targetUid, String msg);
    }

    private FlowerSendStatusManager() {
    }

    public static FlowerSendStatusManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnSendStatusListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(OnSendStatusListener listener) {
        mListeners.remove(listener);
    }

    public void noticeResult(int status, long targetUid, String msg) {
        for (OnSendStatusListener listener : mListeners) {
            listener.onSendStatus(status, targetUid, msg);
        }
    }
}
