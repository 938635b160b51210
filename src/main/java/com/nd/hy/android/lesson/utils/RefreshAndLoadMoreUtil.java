/*
 * Drives a paged RecyclerView. It owns the item list, hands it to the caller's intermediary once,
 * wraps that intermediary in a header and footer adapter, and loads pages through the subclass's
 * Observables. Each load subscribes on the io scheduler and delivers on the main thread. The
 * subclass maps each emitted T to an R, and getItems and getTotal read the page rows and the
 * overall count from it. A scroll listener asks for the next page.
 */
package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分页列表：query 以本地的第一页、requestRefresh 以网络的第一页换掉列表，滚到底且未取完时取下一页接上；
 * 列表空时显示空提示，第一页取不到时显示失败视图（状态视图放在 commonStateLayout 中，有内容时隐去）
 *
 * @param <T> 取得的数据
 * @param <R> 由其换成的一页（列表项与总数）
 */
public abstract class RefreshAndLoadMoreUtil<T, R> {

    private static final String TAG = "RefreshAndLoadMoreUtil";

    /**
     * 列表项交给的 intermediary，列表的数据由这里给它
     */
    public interface IListIntermediary extends RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary {
        void setItems(List items);
    }

    /**
     * The one list the intermediary reads. It is cleared and refilled in place, never replaced,
     * because the intermediary keeps a reference to it.
     */
    private final List<Object> mItems = new ArrayList<>();
    private final RecyclerViewHeaderFooterAdapter mAdapter;
    private final LinearLayoutManager mLayoutManager;
    private final int mLimit;
    /**
     * Total from the latest result. It is 0 before any load, so no load-more can start until a
     * page has arrived.
     */
    private int mTotal;
    /**
     * Set before subscribing and cleared by a value or an error, so the scroll listener cannot
     * start a second load meanwhile.
     */
    private boolean mLoading;
    private StateViewManager mStateViewManager;
    private View mCommonStateLayout;
    private String mEmptyTip1;

    public RefreshAndLoadMoreUtil(Context context, RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                  IListIntermediary intermediary, int limit) {
        mLayoutManager = layoutManager;
        mLimit = limit;
        // Passed before the adapter exists, so the intermediary sees the list from the first
        // layout.
        intermediary.setItems(mItems);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no header or footer, holding 20 of 45 rows with row 19 visible starts
                // loadMore at offset 20; at 45 of 45 nothing more loads.
                if (!mLoading && mItems.size() < mTotal
                        && mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    public abstract List getItems(R result);

    public abstract int getTotal(R result);

    public abstract Observable<T> getQueyObservable();

    public abstract Observable<T> getRequestObservable(int offset, int limit);

    public abstract R mapObservableT(T t);

    /**
     * Set both together, because the error and empty paths use the layout whenever the manager is
     * non-null.
     */
    public void setCommonStateView(StateViewManager stateViewManager, View commonStateLayout) {
        mStateViewManager = stateViewManager;
        mCommonStateLayout = commonStateLayout;
    }

    public void setEmptyTip1(String emptyTip1) {
        mEmptyTip1 = emptyTip1;
    }

    public void query() {
        load(getQueyObservable(), false);
    }

    public void requestRefresh() {
        // Always offset 0, so a successful refresh replaces every row already shown.
        load(getRequestObservable(0, mLimit), false);
    }

    private void loadMore() {
        // The offset is the number of rows held, for example 40 after two pages of 20.
        load(getRequestObservable(mItems.size(), mLimit), true);
    }

    private void load(Observable<T> observable, final boolean append) {
        mLoading = true;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        mLoading = false;
                        // A null value or a null mapping is dropped, leaving the list and the
                        // state view unchanged.
                        R result = t == null ? null : mapObservableT(t);
                        if (result != null) {
                            show(result, append);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoading = false;
                        Log.w(TAG, "load error", throwable);
                        // The failure view appears only for a non-append load while the list is
                        // still empty. A failed page append, or a failed refresh over existing
                        // rows, keeps the rows and is only logged.
                        if (!append && mItems.isEmpty() && mStateViewManager != null) {
                            mCommonStateLayout.setVisibility(View.VISIBLE);
                            ErrorHandlerUtil.handlerErrorView(throwable, mStateViewManager);
                        }
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void show(R result, boolean append) {
        if (!append) {
            mItems.clear();
        }
        List items = getItems(result);
        if (items != null) {
            mItems.addAll(items);
        }
        // Taken from the latest result even on append, so a smaller total from the server can stop
        // further loads.
        mTotal = getTotal(result);
        mAdapter.notifyDataSetChanged();
        if (mStateViewManager != null) {
            // An empty list shows mEmptyTip1, which is null if setEmptyTip1 was never called.
            if (mItems.isEmpty()) {
                mCommonStateLayout.setVisibility(View.VISIBLE);
                mStateViewManager.showEmpty(mEmptyTip1);
            } else {
                mCommonStateLayout.setVisibility(View.GONE);
                mStateViewManager.showContent();
            }
        }
    }
}
