package com.nd.ele.collection.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新，另加上拉加载更多：其中的列表滚到底（且不在刷新、加载更多中）时通知加载更多
 */
public class SwipeRefreshLayoutPlus extends com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus {

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadingMore;

    public SwipeRefreshLayoutPlus(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1) && !mLoadingMore && !isRefreshing()
                                && mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadingMore();
                        }
                    }
                });
            }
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
