/*
 * LinearLayoutManager whose smooth scrolling uses a LinearSmoothScroller that snaps to start, so
 * the target row ends up aligned with the list's top edge.
 */
package com.torsavio.chatroom.impl.im.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * 平滑滚动时把目标消息停在列表顶部的布局管理器
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START applies to the vertical axis only; horizontal snapping keeps the
                // scroller's default.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
