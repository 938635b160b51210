/*
 * Base for exam-player dialogs. It registers with the event bus from onCreate to onDestroy and
 * applies an optional window animation.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * 作答播放器对话框的基类：窗口动画取 getAnimStyle，以 @ReceiveEvents 接收事件
 */
public abstract class BaseCoreDialogFragment extends BasePbmDialogFragment {

    /**
     * Returns 0 for no animation; subclasses return a style resource to animate the window.
     */
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the bus holds the dialog only while it exists.
        EventBus.register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applied once the activity is created and only when a dialog with a window exists; 0
        // skips it.
        if (getAnimStyle() != 0 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(getAnimStyle());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }
}
