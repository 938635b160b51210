/*
 * Drives the phone-binding screen. Input callbacks enable the get-code and submit buttons.
 * requestMessage sends an SMS code in the background and, on success, starts a countdown that
 * blocks new requests. submit binds the phone to the current account and opens the page named in
 * the intent. Both run through run(), so work happens on an I/O thread and view updates on the
 * main thread. mCountingDown and mPhoneNumber are shared between the input callbacks, the request
 * callbacks and the timer. destroy must be called last, to drop pending callbacks and stop the
 * timer.
 */
package com.nd.oa.improveinfo.ui.presenter.impl;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.nd.oa.improveinfo.R;
import com.nd.oa.improveinfo.ui.presenter.ImproveInfoContract;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 完善信息：手机号可取短信验证码（发送后倒计时），号码与验证码都有时可提交；提交经用户中心绑定手机号，
 * 成功后打开页面地址给出的页面并关闭
 */
public class ImproveInfoPresenter implements ImproveInfoContract {

    /** 重新获取验证码前的等待（秒） */
    public static final int COUNTDOWN = 60;

    private final ImproveInfoView mView;
    /**
     * Holds every background request, so destroy can cancel them all at once.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Latest phone number seen. It starts as "" so failure and timer callbacks can validate it
     * even before any input arrives.
     */
    private String mPhoneNumber = "";
    /**
     * True from a code request until it fails or the countdown ends. While true, typing never
     * re-enables the get-code button.
     */
    private boolean mCountingDown;
    private CountDownTimer mCountDownTimer;

    public ImproveInfoPresenter(ImproveInfoView view) {
        mView = view;
    }

    /**
     * The whole string must be 11 digits starting with 1; a leading +86, spaces or dashes make it
     * fail. Input must be non-null.
     */
    private static boolean isPhoneNumber(String phoneNumber) {
        return phoneNumber.matches("1\\d{10}");
    }

    @Override
    public void onPhoneChanged(String phoneNumber) {
        mPhoneNumber = phoneNumber;
        if (!mCountingDown) {
            mView.setGetMessageEnabled(isPhoneNumber(phoneNumber));
        }
    }

    @Override
    public void onInputChanged(String messageNumber, String phoneNumber) {
        // Submit only needs both fields non-empty; the phone format is not checked here.
        mView.setSubmitEnabled(!TextUtils.isEmpty(messageNumber) && !TextUtils.isEmpty(phoneNumber));
    }

    @Override
    public void requestMessage(final String phoneNumber) {
        // Set before the async call, so typing during the send cannot re-enable the button.
        mCountingDown = true;
        mView.setGetMessageEnabled(false);
        mView.showLoadingRes(R.string.improveinfo_sending_message);
        run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Asks for a code bound to the BIND operation under the current org, always with
                // country code +86.
                UCManager.getInstance().sendSMSCodeToUser(phoneNumber, UCManager.getInstance().getOrgName(),
                        SMSOpType.BIND, "+86", null, null, null);
                return null;
            }
        }, new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                mView.hideLoading();
                mView.showToastRes(R.string.improveinfo_message_sent);
                countDown();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                showError(e, R.string.improveinfo_send_message_failed);
                // On failure the countdown is never started, so the flag is cleared here. The
                // button then follows whatever number is currently typed.
                mCountingDown = false;
                mView.setGetMessageEnabled(isPhoneNumber(mPhoneNumber));
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }

    private void countDown() {
        // 60 × 1000 ms in total, ticking every 1000 ms; the L suffix makes the product a long.
        mCountDownTimer = new CountDownTimer(COUNTDOWN * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the count never shows one second less than is left: 59,998 ms
                // shows 60, and 1,200 ms shows 2.
                mView.showCountdown((int) Math.ceil(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                // When the wait ends, the button is re-enabled only if the latest typed number is
                // valid.
                mCountingDown = false;
                mView.setGetMessageEnabled(isPhoneNumber(mPhoneNumber));
            }
        }.start();
    }

    @Override
    public void submit(final String phoneNumber, final String messageNumber) {
        mView.showLoadingRes(R.string.improveinfo_submitting);
        run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Binds the phone with the entered code to the account currently logged in.
                UCManager.getInstance().getCurrentUser().bindMobile(phoneNumber, messageNumber);
                return null;
            }
        }, new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                mView.hideLoading();
                // The page comes from the launching intent's PARAM_URL extra; if that extra is
                // absent, null is passed on as is.
                mView.openPageAndFinish(mView.getIntent().getStringExtra(PARAM_URL));
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                showError(e, R.string.improveinfo_message_wrong);
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }

    /**
     * 用户中心给出的说明，否则网络失败或 failedRes
     */
    private void showError(Throwable e, int failedRes) {
        // Checked in order: a non-empty message from the account error wins. Next, a
        // ResourceException cause with status 0 gives the network toast. Anything else falls back
        // to failedRes. For example, an AccountException with an empty message and such a cause
        // shows the network error.
        if (e instanceof AccountException && ((AccountException) e).getErrorInfo() != null
                && !TextUtils.isEmpty(((AccountException) e).getErrorInfo().getMessage())) {
            mView.showToast(((AccountException) e).getErrorInfo().getMessage());
        } else if (e.getCause() instanceof ResourceException && ((ResourceException) e.getCause()).getStatus() == 0) {
            mView.showToastRes(R.string.improveinfo_network_error);
        } else {
            mView.showToastRes(failedRes);
        }
    }

    /**
     * fromCallable runs the work on an I/O thread and reports onCompleted or onError on the main
     * thread, so every view call happens on the UI thread. Adding the subscription to
     * mSubscriptions lets destroy cancel it.
     */
    private void run(Callable<Void> work, Subscriber<Void> subscriber) {
        mSubscriptions.add(Observable.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    @Override
    public void destroy() {
        // A CompositeSubscription, once unsubscribed, unsubscribes anything added later, so
        // requests made after destroy are cancelled as soon as they are added.
        mSubscriptions.unsubscribe();
        // Stopping the timer keeps onFinish from touching the view after destroy; it is null if no
        // code was ever sent.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
