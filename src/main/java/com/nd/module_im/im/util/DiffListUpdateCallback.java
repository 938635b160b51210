/*
 * Forwards list-diff results to a RecyclerView adapter as range notifications. An insertion or
 * move to position 0 also scrolls back to the top when the list was showing its first or second
 * row. This keeps an item arriving at the top in view instead of placing it above the viewport.
 */
package com.nd.module_im.im.util;

import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 把列表的差异通知给适配器；新会话插到顶部而列表在顶部时，滚回顶部让它可见
 */
public class DiffListUpdateCallback implements ListUpdateCallback {
    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mAdapter;

    public DiffListUpdateCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        mAdapter.notifyItemRangeInserted(position, count);
        scrollToTopIfAtTop(position);
    }

    @Override
    public void onRemoved(int position, int count) {
        mAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        scrollToTopIfAtTop(toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        mAdapter.notifyItemRangeChanged(position, count, payload);
    }

    private void scrollToTopIfAtTop(int position) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // findFirstVisibleItemPosition gives -1 for an empty list, which also passes; other layout
        // managers never scroll.
        if (position == 0 && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() <= 1) {
            mRecyclerView.scrollToPosition(0);
        }
    }
}
