package com.nd.ele.android.exp.period.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;

import rx.Observable;

/**
 * 续学页面的基类：请求在 IO 线程执行，结果回到主线程
 */
public abstract class PeriodBaseFragment extends BaseCoreFragment {

    protected <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }
}
