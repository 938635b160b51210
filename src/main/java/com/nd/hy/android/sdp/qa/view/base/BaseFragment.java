/*
 * Gives Q&A fragments shared helpers: the singleton data layer, a way to run an Observable's work
 * on the io scheduler and deliver results on the main thread, a view lookup under the inherited
 * root view, and a short toast.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.view.RestoreFragment;
import com.nd.hy.android.sdp.qa.service.DataLayer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 问答页面的基类：按 getLayoutId 建视图，@Restore 字段取自 arguments，以 @ReceiveEvents 接收事件，
 * 视图建好后调用 afterCreate
 */
public abstract class BaseFragment extends RestoreFragment {

    protected DataLayer getDataLayer() {
        return DataLayer.getInstance();
    }

    /**
     * 在 io 线程请求、主线程交出结果
     */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected View getViewWithoutButterKnife(int id) {
        return mRootView.findViewById(id);
    }

    protected void showMessage(String message) {
        // Does nothing when detached, because getActivity is then null, or when there is no
        // message.
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
