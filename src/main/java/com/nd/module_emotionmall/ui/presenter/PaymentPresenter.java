/*
 * Fetches one emotion package for a payment view and passes it to the view. The HTTP request runs
 * on an IO scheduler and the result is delivered on the Android main thread. Its subscription
 * joins a shared CompositeSubscription, which unsubscribe hands to RxUtils2.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.util.Log;

import com.nd.module_emotionmall.common.RxUtils2;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.http.EmotionMallHttp;
import com.nd.module_emotionmall.ui.mvp.PaymentContract;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PaymentPresenter implements PaymentContract {

    private final PaymentView view;
    private CompositeSubscription subscriptions;

    public PaymentPresenter(PaymentView view) {
        this.view = view;
        subscriptions = RxUtils2.ensureSubscriptions(subscriptions);
        // never runs; only keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        RxUtils2.unsubscribe(subscriptions);
    }

    public void loadPackage(final String pkgId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Package>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Package> subscriber) {
                try {
                    // Only ResourceException is caught and logged under the payment tag.
                    // onCompleted follows either way.
                    subscriber.onNext(EmotionMallHttp.getPackage(pkgId));
                } catch (ResourceException e) {
                    Log.e("PaymentPresenterImpl", "call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Package>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Package aPackage) {
                // The package goes to the view unchanged, with no availability check, and it may
                // be null if the server returned none.
                view.showPackage(aPackage);
            }
        });
        // Registered so that unsubscribe can stop delivery to a view that has already gone away.
        subscriptions.add(subscription);
    }
}
