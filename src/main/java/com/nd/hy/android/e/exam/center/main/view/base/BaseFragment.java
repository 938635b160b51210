/*
 * Base fragment that adds a resume hook chain, data layer access, an RxJava scheduler transformer
 * and toast helpers on top of RestoreFragment.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.view.RestoreFragment;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 测评中心页面的基类：按 getLayoutId 建视图，@Restore 字段取自 arguments，
 * 以 @ReceiveEvents 接收事件，视图建好后调用 afterCreate
 */
public abstract class BaseFragment extends RestoreFragment {

    @Override
    public void onResume() {
        super.onResume();
        // onResume calls onReadyResume, which calls onHandleReadyResume. A subclass can override
        // either level of this chain.
        onReadyResume();
    }

    public void onReadyResume() {
        onHandleReadyResume();
    }

    public void onHandleReadyResume() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    protected DataLayer getDataLayer() {
        // Every fragment shares the single data layer held by DataLayerHelper.
        return DataLayerHelper.INSTANCE.getDataLayer();
    }

    protected <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Work is subscribed on the I/O pool and results are delivered on the Android main
                // thread. Apply it with compose().
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void showMessage(String message) {
        // Skipped when the fragment is detached or the message is null.
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }
}
