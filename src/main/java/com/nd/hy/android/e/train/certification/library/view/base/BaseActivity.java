/*
 * Base for training screens that fixes the order of creation steps and gives subclasses shared
 * helpers. These are a DataLayer accessor, a transformer that runs work on the io scheduler and
 * delivers results on the main thread, and toasts that skip null messages.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 培训页面 Activity 的基类：onBaseCreate 在建视图前调用，@Restore 字段取自 Intent 的 extras，
 * 以 @ReceiveEvents 接收事件，视图建好后调用 afterCreate，每次回到前台调用 onReadyResume
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: onBaseCreate runs before fields are restored or the layout is set, so it
        // cannot rely on either. afterCreate runs last, when findView and restored fields both
        // work.
        super.onCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
        RestoreUtil.restore(this, getIntent().getExtras());
        EventBus.register(this);
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreate.
        EventBus.unregister(this);
        super.onDestroy();
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected View findViewCall(int id) {
        return findViewById(id);
    }

    protected DataLayer getDataLayer() {
        return DataLayer.get();
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Results arrive on the main thread, so subscribers may touch views directly.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void showMessage(String message) {
        // A null message, such as one from a Throwable that has none, shows no toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }
}
