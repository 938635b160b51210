/*
 * View contract for a list page: pull-to-refresh control, a toast, and the loading, empty, failed
 * and content states, with showContent receiving data of type T.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 列表页面的显示：刷新、加载中、空、加载失败与内容
 */
public interface BaseViewBridge<T> {

    void showRefresh();

    void setRefreshEnable(boolean enable);

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    void dismissRefresh();

    void showToast(String message);

    void showLoadFail();

    void showLoading();

    void showEmpty();

    void showContent(T data);
}
