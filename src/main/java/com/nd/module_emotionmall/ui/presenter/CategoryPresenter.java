/*
 * Loads a page of emotion categories for a category view and hands back either the result or a
 * message. loadCategories checks connectivity on the calling thread, then runs SDK setup and the
 * HTTP request on an IO scheduler and delivers the outcome to the view on the Android main thread.
 * Each request's subscription joins one shared CompositeSubscription, which unsubscribe passes to
 * RxUtils2 so pending results can be dropped when the view goes away.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import com.nd.app.factory.women.voice.R;
import com.nd.module_emotionmall.common.ClientIpHelper;
import com.nd.module_emotionmall.common.ErrorMessages;
import com.nd.module_emotionmall.common.RxUtils2;
import com.nd.module_emotionmall.common.SdkInitializer;
import com.nd.module_emotionmall.sdk.http.EmotionMallHttp;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.mvp.CategoryContract;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CategoryPresenter implements CategoryContract {

    private final CategoryView view;
    /**
     * Shared by every request this presenter starts, so a single unsubscribe call acts on all of
     * them together.
     */
    private CompositeSubscription subscriptions;

    public CategoryPresenter(CategoryView view) {
        this.view = view;
        // The field is still null at this point, so the presenter uses whatever collection the
        // helper returns for a null argument.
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

    public void loadCategories(final String lang, final int page, final int size) {
        final Context context = this.view.getContext();
        // Without a network the view only gets the network-error string. No request is made, so
        // showCategories is not called for this attempt.
        if (!ClientIpHelper.isNetworkAvailable(context)) {
            view.showMessage( context.getResources().getString(R.string.emotinomall_network_error));
        } else {
            Subscription subscription = Observable.create(new Observable.OnSubscribe<ResultGetCategories>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super ResultGetCategories> subscriber) {
                    try {
                        // SDK setup runs on the IO thread just before each request, so the HTTP
                        // call always follows it.
                        SdkInitializer.init(context);
                        subscriber.onNext(EmotionMallHttp.getCategories(lang,page,size));
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        // Any exception, from setup or from the request, ends the stream through
                        // onError rather than escaping on the IO thread.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResultGetCategories>() {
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
                            e.printStackTrace();
                            // The throwable and the category-failure string id both go to
                            // ErrorMessages, which builds the text shown to the user.
                            String errorInfo = ErrorMessages.getMessage(e, R.string.emotionmall_category_get_failure);
                            view.showMessage(errorInfo);
                        }

                        @Override
                        public void onNext(ResultGetCategories resultGetCategories) {
                            view.showCategories(resultGetCategories);
                        }
                    });
            // Registered so that unsubscribe can stop delivery if the view is closed before the
            // response arrives.
            subscriptions.add(subscription);
        }
    }
}
