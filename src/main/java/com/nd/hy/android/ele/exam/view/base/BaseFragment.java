/*
 * Base for exam fragments. It offers view lookup in the root view, access to the shared DataLayer,
 * and an Rx transformer that runs requests off the main thread.
 */
package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.view.RestoreFragment;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.DataLayerHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 考试模块页面的基类：按 getLayoutId 建视图，@Restore 字段取自 arguments，视图建好后调用 afterCreate
 */
public abstract class BaseFragment extends RestoreFragment {

    protected View findView(int id) {
        // Searches only inside mRootView, the view that RestoreFragment holds.
        return mRootView.findViewById(id);
    }

    protected DataLayer getDataLayer() {
        return DataLayerHelper.INSTANCE.getDataLayer();
    }

    /**
     * Use it through compose: the request runs on the io scheduler and results arrive on the main
     * thread, so subscribers may touch views. Each call makes a new transformer.
     */
    protected <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
