/*
 * Wraps three blocking EmotionMallHttp calls (order lookup, order posting and availability check)
 * in RxJava 1 Observables built with Observable.create. Each OnSubscribe runs its request on the
 * thread it is subscribed on, emits the single result through onNext, passes a caught checked
 * exception to onError, and then calls onCompleted. Nothing runs until an Observable is
 * subscribed, and every subscription repeats the request.
 */
package com.nd.module_emotionmall.sdk.http;

import android.util.Log;

import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

/**
 * 表情商城协议请求Rx封装
 * 主要是对使用RESTClient的请求进行封装
 */
public final class EmotionMallHttpRx {

    public static Observable<UserOrder> getUserOrderObservable(final String pkgId) {
        return Observable.create(new Observable.OnSubscribe<UserOrder>() {
            {
                // never runs; only keeps a reference to the hotfix Hack class
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserOrder> subscriber) {
                try {
                    // May emit null, because getUserOrder returns null when no order exists.
                    UserOrder userOrder = EmotionMallHttp.getUserOrder(pkgId);
                    subscriber.onNext(userOrder);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<ResultPostEmotionOrder> postEmotionOrderObservable(final String pkgId, final PaymentChannel channel) {
        return Observable.create(new Observable.OnSubscribe<ResultPostEmotionOrder>() {
            {
                // never runs; only keeps a reference to the hotfix Hack class
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultPostEmotionOrder> subscriber) {
                try {
                    // Emits null when pkgId is empty or channel is null, because postEmotionOrder
                    // returns null in those cases. Both the request exception and the JSON
                    // exception go to onError.
                    ResultPostEmotionOrder resultPostEmotionOrder = EmotionMallHttp.postEmotionOrder(pkgId, channel);
                    subscriber.onNext(resultPostEmotionOrder);
                } catch (ResourceException | JSONException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<ResultPostCheckEmotionAvailable> checkEmotionAvailableObservable(final String pkgId) {
        return Observable.create(new Observable.OnSubscribe<ResultPostCheckEmotionAvailable>() {
            {
                // never runs; only keeps a reference to the hotfix Hack class
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultPostCheckEmotionAvailable> subscriber) {
                try {
                    // An empty id produces a result with available=false rather than an error. A
                    // failed request is logged before being passed on.
                    ResultPostCheckEmotionAvailable result = EmotionMallHttp.checkEmotionAvailable(pkgId);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("EmotionMallHttpComRx", "call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }
}
