/*
 * Fetches the server's time model on an IO thread and gives it, or the failure, to the attached
 * view on the main thread. getServerTimeModel starts at most one request at a time, tracked in
 * mSubscription. Both result callbacks clear that field so the next call can fetch again, and
 * onViewDetach cancels a pending request so a detached view gets no callback.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ui.view.IActActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务器时间获取对象
 */
public class ActServerTimePresenter extends BasePresenter<IActActivityView> {
    private final IActivityOperator mOperator;
    /**
     * Non-null while a request is in flight; getServerTimeModel ignores calls until it is cleared.
     */
    private Subscription mSubscription;

    @Inject
    public ActServerTimePresenter(IActivityOperator pOperator) {
        mOperator = pOperator;
    }

    /**
     * 获取服务器时间
     */
    public void getServerTimeModel() {
        // A call made during a pending request is dropped, not queued.
        if (mSubscription == null) {
            /**
             * 在异步线程中获取服务器时间
             */
            Observable<Object> ob = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // Runs on the IO thread; a null result is still emitted and filtered out
                        // in onNext.
                        TimeModel timeModel = mOperator.getServerTime();

                        subscriber.onNext(timeModel);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        //异常处理
                        e.printStackTrace();
                        // Only DaoException is caught here and routed to onError.
                        subscriber.onError(e);
                    }
                }
            });

            // The fetch runs on the IO scheduler, and the callbacks run on the main thread, where
            // the view is updated.
            mSubscription = ob.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Cleared on failure as well, so a later call can retry.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleServerTimeError(e);
                            }
                        }

                        @Override
                        public void onNext(Object obj) {
                            mSubscription = null;
                            // Anything but a non-null TimeModel is dropped with no view callback
                            // at all, although the request still counts as finished.
                            if (getView() != null && obj != null && obj instanceof TimeModel) {
                                getView().handleServerTime((TimeModel)obj);
                            }
                        }
                    });

        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing stops late callbacks to a detached view; clearing the field allows a fresh
        // request after reattach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
