/*
 * Base activity for IM screens. It sets up a toolbar with an up button that finishes the activity.
 * It also offers a transformer that ends any Observable when the activity is destroyed. The
 * transformer and onDestroy share one PublishSubject: onDestroy emits on it, and takeUntil
 * completes every stream bound through the transformer.
 */
package com.nd.module_im.common.activity;

import android.support.v7.widget.Toolbar;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * IM界面的Activity基类：带返回的标题栏
 */
public abstract class BaseIMCompatActivity extends CommonBaseCompatActivity {
    /**
     * Does not replay, so a stream bound after onDestroy has already emitted is not ended by it.
     */
    private final PublishSubject<Object> mDestroyed = PublishSubject.create();

    /**
     * 让Observable随界面的生命周期结束
     */
    public interface LifecycleProvider<T> {
        Observable.Transformer<T, T> bindToLifecycle();
    }

    /**
     * 以布局layoutId为界面，其中的toolbar为标题栏
     */
    protected void setContentViewWithToolbar(int layoutId, int titleId) {
        setContentView(layoutId);
        // The layout must contain a Toolbar with id toolbar, otherwise setTitle throws a
        // NullPointerException.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(titleId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen rather than opening a parent activity.
        finish();
        return true;
    }

    /**
     * @return 界面销毁时结束Observable的生命周期
     */
    public <T> LifecycleProvider<T> getActivityLifecycleProvider() {
        return new LifecycleProvider<T>() {
            @Override
            public Observable.Transformer<T, T> bindToLifecycle() {
                return new Observable.Transformer<T, T>() {
                    @Override
                    public Observable<T> call(Observable<T> observable) {
                        return observable.takeUntil(mDestroyed);
                    }
                };
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Emitted before super.onDestroy so bound streams stop while the activity's views still
        // exist.
        mDestroyed.onNext(null);
        super.onDestroy();
    }
}
