/*
 * Backs an emotion detail view with three actions, each built as an RxJava chain whose
 * subscription joins one shared CompositeSubscription. loadPackage fetches a package and enriches
 * it with an availability code. transpondEmotion first checks that an emotion is available and
 * only then starts a forward, driving the view's loading indicator and toasts. collectEmotion
 * posts a collect request and turns the returned string or a server error code into a message.
 * Network work is scheduled on IO threads and results reach the view on the main thread, and
 * unsubscribe hands the whole collection to RxUtils2.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.module_emotionmall.common.ErrorMessages;
import com.nd.module_emotionmall.common.RxUtils2;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.helper.EmotionCollectApi;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorUtils;
import com.nd.module_emotionmall.sdk.service.EmotionForwardService;
import com.nd.module_emotionmall.sdk.http.EmotionMallHttp;
import com.nd.module_emotionmall.sdk.http.EmotionMallHttpRx;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.ui.mvp.EmotionShowContract;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmotionShowPresenter implements EmotionShowContract {

    private final ShowView view;
    /**
     * Holds the subscriptions of every action, including the nested forward subscription that
     * transpondEmotion starts, so unsubscribe covers all of them.
     */
    private CompositeSubscription subscriptions;

    public EmotionShowPresenter(ShowView view) {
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

    @Override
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
                    // Only ResourceException is caught here. onCompleted is still called after the
                    // catch, following either onNext or onError.
                    subscriber.onNext(EmotionMallHttp.getPackage(pkgId));
                } catch (ResourceException e) {
                    Log.e("ShowPresenterImpl", "getEmotionPackageInfo: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).map(new Func1<Package, Package>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Package call(Package emotionPackage) {
                // The availability check runs in map, before observeOn, so it stays on the IO
                // thread along with the package fetch. A null package or one with an empty id
                // skips the check and passes through unchanged.
                if (emotionPackage != null && !TextUtils.isEmpty(emotionPackage.getPkgId())) {
                    //检查可用性
                    try {
                        ResultPostCheckEmotionAvailable availableResult = EmotionMallHttp.checkEmotionAvailable(emotionPackage.getPkgId());
                        // The code is copied only when EmotionErrorUtils accepts it as valid.
                        // Otherwise the package keeps whatever availability code it already had.
                        if (availableResult != null && EmotionErrorUtils.isValidErrorCode(availableResult.getError())) {
                            emotionPackage.setAvailableCode(availableResult.getError());
                        }
                    } catch (ResourceException e) {
                        // A failed availability check is only logged. The package is still
                        // emitted, just without an updated availability code.
                        Log.e("ShowPresenterImpl", "getEmotionPackageInfo: ", e);
                    }
                }
                return emotionPackage;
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
            public void onNext(Package emotionPackage) {
                // The package can be null when the server returns none, because map passes a null
                // through.
                view.showPackage(emotionPackage);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void transpondEmotion(String emotionId, final String targetId) {
        final Context context = view.getContext();
        // Loading is shown before the check starts. The failure paths and a successful forward
        // hide it again.
        view.showLoading();
        // The outer subscriber receives the availability result. A forward is started only if the
        // emotion is available, so a forward is never sent for an emotion that failed the check.
        Subscriber subscriber = new Subscriber<ResultPostCheckEmotionAvailable>() {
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
                view.hideLoading();
                NDToastManager.showToast(context, R.string.emotionmall_emotion_transpond_failure, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(ResultPostCheckEmotionAvailable availableResult) {
                if (availableResult != null && availableResult.available) {
                    // The forward subscription also goes into the shared composite, so unsubscribe
                    // cancels it too. Its onNext and onError both hide the loading indicator,
                    // whatever Boolean it emits.
                    subscriptions.add(EmotionForwardService.forwardEmotion(context, targetId).subscribe(new Subscriber<Boolean>() {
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
                            view.hideLoading();
                            NDToastManager.showToast(context, R.string.emotionmall_emotion_transpond_failure, Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            view.hideLoading();
                        }
                    }));
                } else {
                    // Reached when the result is null or marks the emotion as unavailable. For
                    // example, if base text B and the server error maps to message M, the toast
                    // reads "B(M)". If there is no error code or the mapping is empty, the toast
                    // shows just B.
                    view.hideLoading();
                    String baseErrorInfo = context.getString(R.string.emotionmall_emotion_transpond_failure);
                    String errorInfo = "";
                    if (availableResult != null && !availableResult.available && !TextUtils.isEmpty(availableResult.error)) {
                        errorInfo = EmotionErrorUtils.getErrorMessage(context, availableResult.error);
                    }
                    if (!TextUtils.isEmpty(errorInfo)) {
                        baseErrorInfo += "(" + errorInfo + ")";
                    }
                    NDToastManager.showToast(context, baseErrorInfo, Toast.LENGTH_SHORT);
                }
            }
        };
        // Only emotionId is sent to the availability check. targetId is used later, for the
        // forward alone.
        EmotionMallHttpRx.checkEmotionAvailableObservable(emotionId).compose(RxUtils2.<ResultPostCheckEmotionAvailable>ioToMain()).subscribe(subscriber);
        // A Subscriber is itself a Subscription, so the outer subscriber is added directly and
        // unsubscribe can cancel both the check and its follow-up.
        subscriptions.add(subscriber);
    }

    @Override
    public void collectEmotion(final String emotionId) {
        final Context context = view.getContext();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // postCollectEmotion returns a string that onNext reads. A ResourceException
                    // or JSONException is logged and sent down as onError.
                    subscriber.onNext(EmotionCollectApi.postCollectEmotion(context, emotionId));
                } catch (ResourceException | JSONException e) {
                    Log.e("ShowPresenterImpl", "postCollectEmotion: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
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
                int messId = R.string.emotionmall_collect_failed;
                // The generic collect-failure text is the default. It is replaced below only when
                // a ResourceException carries a recognised extra error code.
                String errorInfo = ErrorMessages.getMessage(e, messId);
                if (e != null && e instanceof ResourceException) {
                    ResourceException resourceException = (ResourceException) e;
                    if (resourceException.getExtraErrorInfo() != null) {
                        String errorCode = resourceException.getExtraErrorInfo().getCode();
                        if (!TextUtils.isEmpty(errorCode)) {
                            // Each known server code selects its own string. For example,
                            // "IME/VIP_REQUIRED" shows the VIP-required text. Unknown codes, a
                            // null extra info or an empty code keep the default.
                            switch (errorCode) {
                                case "IME/FAV_EMOT_DUPLICATE":
                                    errorInfo = context.getString(R.string.emotionmall_collect_emot_duplicate);
                                    break;
                                case "IME/PACKAGE_NOT_FOUND":
                                    errorInfo = context.getString(R.string.emotionmall_collect_pack_not_found);
                                    break;
                                case "IME/BILL_REQUIRED":
                                    errorInfo = context.getString(R.string.emotionmall_collect_bill_required);
                                    break;
                                case "IME/VIP_REQUIRED":
                                    errorInfo = context.getString(R.string.emotionmall_collect_vip_required);
                                    break;
                                case "IME/VIP_RANK_REQUIRED":
                                    errorInfo = context.getString(R.string.emotionmall_collect_vip_rank_required);
                                    break;
                                case "IME/RANK_REQUIRED":
                                    errorInfo = context.getString(R.string.emotionmall_collect_rank_required);
                                    break;
                                case "IME/FAV_EMOT_EXCEED":
                                    errorInfo = context.getString(R.string.emotionmall_collect_emot_exceed);
                                    break;
                            }
                        }
                    }
                }
                view.showMessage(errorInfo);
            }

            @Override
            public void onNext(String errorCode) {
                // An empty or null returned string counts as failure, and any non-empty string
                // counts as success.
                if (TextUtils.isEmpty(errorCode)) {
                    view.showMessage(R.string.emotionmall_collect_failed);
                } else {
                    view.showMessage(R.string.emotionmall_collect_success);
                }
            }
        });
        subscriptions.add(subscription);
    }
}
