/*
 * Exposes two helpers of the inherited exam fragment base under other names: view lookup by id,
 * and the scheduler transformer that Rx chains compose with.
 */
package com.nd.ele.exercise.view;

import android.view.View;

/**
 * 练习页面的基类：按 getLayoutId 建视图，视图建好后调用 afterCreate；请求在 io 线程执行，结果交回主线程
 */
public abstract class BaseFragment extends com.nd.hy.android.e.exam.center.main.view.base.BaseFragment {

    protected View findViewById(int id) {
        return findView(id);
    }

    protected <T> rx.Observable.Transformer<T, T> applyIoSchedulers() {
        return transformSchedulers();
    }
}
