/*
 * Decides whether the play screen's chat may send and receive before the chat fragment is created.
 * Two switch checks run together and their answers reach the view as one pair. The subscription is
 * held so that destroy can cancel a check still pending.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.os.Bundle;

import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerMainContract;
import com.nd.sdp.live.core.rbac.RbacFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Asks the org's switches whether the chat may send (close_send_chat_message) and receive
 * (close_receive_chat_message); without an answer it may do neither.
 */
public class SmartLivePlayerMainPresenter implements ISmartLivePlayerMainContract.Presenter {

    private final ISmartLivePlayerMainContract.View mView;
    private Subscription mSubscription;

    public SmartLivePlayerMainPresenter(ISmartLivePlayerMainContract.View view) {
        mView = view;
    }

    @Override
    public void rbacChatFragment(final Bundle savedInstanceState) {
        // zip waits for both checks and pairs them in order, so enable[0] comes from
        // close_send_chat_message and enable[1] from close_receive_chat_message. Each
        // RbacFactory.check fetches the switch list itself, so this makes two requests on the io
        // scheduler.
        mSubscription = Observable.zip(RbacFactory.Instance.check("close_send_chat_message"),
                RbacFactory.Instance.check("close_receive_chat_message"), new Func2<Boolean, Boolean, boolean[]>() {
                    @Override
                    public boolean[] call(Boolean send, Boolean receive) {
                        return new boolean[]{send, receive};
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<boolean[]>() {
                    @Override
                    public void call(boolean[] enable) {
                        // The answer arrives asynchronously, and if the view can no longer be
                        // operated the fragment is not created.
                        if (mView.canOperateView()) {
                            mView.onCreateChatFragment(savedInstanceState, enable[0], enable[1]);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView.canOperateView()) {
                            mView.onCreateChatFragment(savedInstanceState, false, false);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
