/*
 * Drives a load-more footer for a list built on RecyclerViewHeaderFooterAdapter. A scroll listener
 * calls loadMore when the state is 3 and the last position is visible. loadMore switches to state
 * 0 first, so further scrolls cannot fire again, and then calls the listener. The caller must end
 * each load with setBottomState: 3 to allow the next page, 1 for a tappable retry, or 2 for no
 * more.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;

/**
 * 列表底部的加载更多。状态：0 加载中，1 加载失败（点击重试），2 没有更多，3 可加载更多，4 不显示
 */
public class RecyclerViewLoadMoreUtil {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final TextView mFooter;
    private final RecyclerViewHeaderFooterAdapter mAdapter;
    private LoadMoreListener mListener;
    /**
     * Starts at 3, so the first scroll that reaches the end starts a load.
     */
    private int mLoadState = 3;

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        mAdapter = adapter;
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        // 12dp in pixels, truncated; at density 2.0 each side gets 24px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(padding, padding, padding, padding);
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps count only on the failure footer; while loading or at the end of the list
                // they do nothing.
                if (mLoadState == 1) {
                    loadMore();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager lm = view.getLayoutManager();
                // getItemCount includes headers and footers, but in state 3 the footer is removed.
                // With 20 items and no headers, last visible position 19 meets 20 - 1 and starts a
                // load. Only LinearLayoutManager layouts are handled.
                if (mLoadState == 3 && lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        setBottomState(0);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        mListener = listener;
    }

    public int getLoadState() {
        return mLoadState;
    }

    /**
     * States 0, 1 and 2 set a message and add the footer, which addFooter adds at most once. State
     * 3, state 4 or any other value keeps the old text and removes the footer. Every call
     * refreshes the whole adapter.
     */
    public void setBottomState(int state) {
        mLoadState = state;
        switch (state) {
            case 0:
                mFooter.setText(R.string.hyeec_listview_loading);
                break;
            case 1:
                mFooter.setText(R.string.hyeec_load_more_fail);
                break;
            case 2:
                mFooter.setText(R.string.hyeec_no_more);
                break;
            default:
                break;
        }
        if (state == 0 || state == 1 || state == 2) {
            mAdapter.addFooter(mFooter);
        } else {
            mAdapter.removeFooter(mFooter);
        }
        mAdapter.notifyDataSetChanged();
    }
}
