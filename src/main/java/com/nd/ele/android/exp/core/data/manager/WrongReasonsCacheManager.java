/*
 * Process-wide publish point for wrong-reason changes: pages register a listener, and
 * notifyRefresh passes the user tag id and new value to each registered listener in registration
 * order.
 */
package com.nd.ele.android.exp.core.data.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 错因有了改动时通知各错题详情页
 */
public final class WrongReasonsCacheManager {

    public interface OnWrongReasonRefreshListener {
        void onRefresh(String userTagId, String value);
    }

    private static final WrongReasonsCacheManager INSTANCE = new WrongReasonsCacheManager();

    private final List<OnWrongReasonRefreshListener> mListeners = new ArrayList<>();

    private WrongReasonsCacheManager() {
    }

    public static WrongReasonsCacheManager getInstance() {
        return INSTANCE;
    }

    public void addOnWrongReasonRefreshListener(OnWrongReasonRefreshListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice per notify; remove
        // drops one occurrence.
        mListeners.add(listener);
    }

    public void removeOnWrongReasonRefreshListener(OnWrongReasonRefreshListener listener) {
        mListeners.remove(listener);
    }

    public void notifyRefresh(String userTagId, String value) {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (OnWrongReasonRefreshListener listener : new ArrayList<>(mListeners)) {
            listener.onRefresh(userTagId, value);
        }
    }
}
