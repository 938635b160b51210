/*
 * Contract for a page that keeps registered viewers and dispatches posted events.
 */
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.event.IEvent;

/**
 * 答题页面：登记观看者，并把事件发给它们
 */
public interface NotifyListener {

    void registerViewer(DramaViewer viewer);

    void postEvent(IEvent event);
}
