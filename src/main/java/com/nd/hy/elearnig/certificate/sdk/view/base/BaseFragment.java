/*
 * Base for the certificate pages built on RestoreFragment. Subclasses implement afterCreate and
 * may override onReadyResume, which runs on every onResume after the superclass call. It also
 * hands out the shared ClientApi, a transformer that moves an Observable's work to the io
 * scheduler and its results to the main thread, and a guarded toast.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.view.RestoreFragment;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 证书页面的基类：按 getLayoutId 建视图，@Restore 字段取自 arguments，以 @ReceiveEvents 接收事件，
 * 视图建好后调用 afterCreate，每次回到前台调用 onReadyResume
 */
public abstract class BaseFragment extends RestoreFragment {

    @Override
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    /**
     * Relies on the mRootView inherited from RestoreFragment, so it finds views only after that
     * root view exists.
     */
    protected View findViewCall(int id) {
        return mRootView.findViewById(id);
    }

    protected ClientApi getClienApi() {
        return ClientApi.get();
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 在 io 线程执行、主线程交出结果
     */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.compose(this.<T>applyIoSchedulers());
    }

    protected void showMessage(String message) {
        // Skipped when the fragment has no activity or the message is null, so results that arrive
        // late show nothing.
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
