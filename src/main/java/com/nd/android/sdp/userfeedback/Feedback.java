/*
 * Process-wide enum singleton that passes each change to the feedback form's input on to every
 * registered listener.
 */
package com.nd.android.sdp.userfeedback;

import com.nd.android.sdp.userfeedback.ui.adapter.DisplayModel;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 反馈表单的输入：选项或填写改变时通知各监听者
 */
public enum Feedback {
    instance;

    /**
     * 监听者随其界面回收
     */
    private final Set<GetInputListener> mListeners =
            Collections.newSetFromMap(new WeakHashMap<GetInputListener, Boolean>());

    public void addGetInputListener(GetInputListener pListener) {
        // Adding the same listener twice keeps a single entry. Listeners are held weakly, so one
        // that is no longer referenced elsewhere does not need to be removed.
        mListeners.add(pListener);
    }

    /**
     * 一项的选中或填写改变了
     *
     * @param input 是填写（否则是选项）
     */
    public void onInput(DisplayModel pDisplayModel, boolean input) {
        // Dispatch iterates over a copy, so a listener that registers another listener during
        // dispatch does not disturb the loop.
        for (GetInputListener listener : mListeners.toArray(new GetInputListener[0])) {
            listener.onInput(pDisplayModel, input);
        }
    }

    public interface GetInputListener {
        void onInput(DisplayModel pDisplayModel, boolean input);
    }
}
