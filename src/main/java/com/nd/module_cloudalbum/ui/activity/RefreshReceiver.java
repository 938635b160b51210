/*
 * Receives bus events for the album list page and acts on the activity by event name: one reloads
 * at once, the other only sets isDirty without reloading. Any other name is ignored.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.hy.android.commons.bus.EventReceiver;

/**
 * 相册列表页的刷新事件：refreshAction 立即重新加载，needRefreshAction 记下列表已过时。
 */
class RefreshReceiver implements EventReceiver<Object> {

    private final CloudalbumBusinessListActivity activity;

    RefreshReceiver(CloudalbumBusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String name, Object data) {
        if (CloudalbumBusinessListActivity.refreshAction.equals(name)) {
            activity.onRefresh();
        } else if (CloudalbumBusinessListActivity.needRefreshAction.equals(name)) {
            activity.isDirty = true;
        }
    }
}
