/*
 * Base for event receivers: the final receiveEvent forwards each event with its context to the
 * subclass hook onReceiveEvent.
 */
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.event.IEvent;

/**
 * 答题流程事件的观看者：向 NotifyListener 注册后收到它发出的每个事件
 */
public abstract class DramaViewer {

    protected abstract void onReceiveEvent(ProblemContext context, IEvent event);

    public final void receiveEvent(ProblemContext context, IEvent event) {
        onReceiveEvent(context, event);
    }
}
