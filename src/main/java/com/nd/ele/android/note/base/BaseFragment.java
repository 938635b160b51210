/*
 * Base for note screens. onCreateView builds the root through createView, which inflates
 * getLayoutId by default and can be overridden, and keeps it in mRootView so findView can look up
 * children later. It also hands out the shared note data layer, and a transformer that runs a
 * request on io and delivers results on the main thread.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.hy.android.commons.view.RestoreFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 笔记页面的基类：视图由 createView 建（默认按 getLayoutId），@Restore 字段取自 arguments，
 * 视图建好后调用 afterCreate
 */
public abstract class BaseFragment extends RestoreFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so findView can search it; findView works only after this has run.
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * The cast is unchecked: a wrong T compiles, but fails with ClassCastException where the
     * result is assigned.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    protected NoteDataLayer getDataLayer() {
        return NoteDataLayer.getInstance();
    }

    /**
     * 请求在 io 线程执行，结果交回主线程
     */
    protected <T> Observable.Transformer<T, T> transformSchedulers() {
        // Applied with compose, e.g. request.compose(this.<T>transformSchedulers()), so
        // subscription work runs on io and subscribers are called on the main thread.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
