/*
 * Template for one remind-service call. Subclasses build the request, and doAction reports start,
 * subscribes and forwards the result or error to the IActionResult. onDestroy unsubscribes, so no
 * callback reaches a destroyed page.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 在io线程请求提醒服务，在主线程回调结果
 */
abstract class BaseRemindAction<T> implements IRemindAction {
    private final IActionResult<T> mResult;
    private Subscription mSubscription;

    BaseRemindAction(IActionResult<T> result) {
        mResult = result;
    }

    protected abstract Observable<T> request(RemindSettingBean pRemind);

    @Override
    public void doAction(RemindSettingBean pRemind) {
        // Start is reported synchronously, before the request can emit anything.
        mResult.onActionStart();
        mSubscription = request(pRemind).compose(RxJavaUtils.<T>applyDefaultSchedulers())
                .subscribe(new Subscriber<T>() {
                    // Completion is ignored; success is reported only through onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mResult.onActionFail(e);
                    }

                    @Override
                    public void onNext(T t) {
                        mResult.onActionSuccess(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        RxJavaUtils.doUnsubscribe(mSubscription);
    }
}
