/*
 * Base for exam-player fragments. It keeps the inflater from onCreateView and exposes the shared
 * data layer. It also provides a scheduler transformer for requests and a string-resource message
 * helper.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;

import rx.Observable;

/**
 * 作答播放器页面的基类（测评作答页面的同一基类）：布局填充器、数据层、请求的线程与文字提示
 */
public abstract class BaseCoreFragment extends BasePbmFragment {

    protected LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Null until onCreateView has run.
        mInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected DataLayer getDataLayer() {
        return DataLayer.getInstance();
    }

    /**
     * 请求在 IO 线程执行，结果回到主线程
     */
    protected <T> Observable.Transformer<T, T> transformSchedulers() {
        // Applied with compose: subscription runs on the IO scheduler and results are delivered on
        // the UI scheduler.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }

    public void showMessage(int resId) {
        // getString needs an attached fragment, so the message is skipped once the activity is
        // gone.
        if (getActivity() != null) {
            showMessage(getString(resId));
        }
    }
}
