/*
 * Adds load-more to pull-to-refresh. Any RecyclerView added as a child gets a scroll listener that
 * notifies the load-more listener when a downward scroll reaches the bottom. It does not notify
 * while a refresh or a load-more is running. The caller owns the loading flag: set it true when
 * loading starts and false when it ends; this class never changes it.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

/**
 * 下拉刷新，并在其中的列表滚到底部时通知加载更多
 */
public class SwipeRefreshLayoutPlus extends EuiSwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadingMore;

    public SwipeRefreshLayoutPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // onViewAdded also runs for children inflated from XML, so a list declared in a layout is
        // covered.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 keeps upward scrolls out. canScrollVertically(1) false means the list
                    // is at its bottom. Without the loading check every further scroll event at
                    // the bottom would fire again.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && !mLoadingMore && !isRefreshing()
                            && mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadingMore();
                    }
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }
}
