/*
 * Base for study home fragments: it adds an initView hook after the superclass builds the view, an
 * onReadyResume hook on every resume, and helpers for view lookup, thread switching and error
 * messages.
 */
package com.nd.sdp.android.module.mutual.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.view.RestoreFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学习首页的基类：视图建好后先 initView，再 afterCreate；每次回到前台调用 onReadyResume
 */
public abstract class BaseStudyFragment extends RestoreFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the superclass's onCreateView and before the view is returned to the
        // framework.
        initView();
        return view;
    }

    protected abstract void initView();

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    protected View getViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * 在 io 线程执行、主线程交出结果
     */
    protected <T> Observable<T> bind(Observable<T> observable) {
        // subscribeOn moves the subscription, and so the source's work, onto the io scheduler;
        // observeOn delivers results and errors on the main thread, where views may be touched.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected void showSnackBar(Throwable throwable) {
        // Nothing is shown when the fragment has no Activity or the throwable carries no message;
        // the throwable itself must be non-null.
        if (getActivity() != null && throwable.getMessage() != null) {
            Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
