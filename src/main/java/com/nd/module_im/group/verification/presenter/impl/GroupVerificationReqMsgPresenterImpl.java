/*
 * Sends a text-only group join request. doRequest shows the pending state and calls joinGroup with
 * the view's group ID and message on an io thread, then reports the outcome on the main thread.
 * mSupPostMsg doubles as a busy flag, so calls made while a request is in flight are ignored.
 */
package com.nd.module_im.group.verification.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.group.verification.presenter.IGroupVerificationReqMsgPresenter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupVerificationReqMsgPresenterImpl implements IGroupVerificationReqMsgPresenter {

    IGroupVerificationReqMsgPresenter.IView mView = null;

    public GroupVerificationReqMsgPresenterImpl(@NonNull IView pView) {
        mView = pView;
    }

    @Override
    public void doRequest() {

        if (mSupPostMsg == null) {

            if(mView != null) {
                mView.showPending();
            }

            mSupPostMsg = Observable.create(new Observable.OnSubscribe<GroupJoinResult>() {
                @Override
                public void call(Subscriber<? super GroupJoinResult> subscriber) {
                    try {
                        // Exceptions from joinGroup are logged and turned into onError, which the
                        // view receives as doRequestFailed.
                        GroupJoinResult pResult = _IMManager.instance.getMyGroups().joinGroup(mView.getGroupID(), mView.getMessage());
                        subscriber.onNext(pResult);
                        subscriber.onCompleted();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        subscriber.onError(ex);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GroupJoinResult>() {

                        @Override
                        public void onCompleted() {

                            // Clearing the reference re-enables doRequest for the next attempt, on
                            // success and failure alike.
                            mSupPostMsg = null;
                            mView.hidePending();
                        }

                        @Override
                        public void onError(Throwable e) {

                            mSupPostMsg = null;
                            mView.hidePending();
                            mView.doRequestFailed(e);
                        }

                        @Override
                        public void onNext(GroupJoinResult groupJoinResult) {
                            // Success, with the GroupJoinResult, reaches the view in onNext,
                            // before onCompleted hides the pending state.
                            mView.doRequestSuccess(groupJoinResult);
                        }
                    });
        }
    }

    /**
     * Set when a request starts and null while idle.
     */
    private Subscription mSupPostMsg;
}
