/*
 * Runs each SDK call inside Observable.fromCallable on the IO scheduler and delivers onSuccess or
 * onError on the main thread. Every subscription joins one CompositeSubscription, so destroy
 * cancels them all together.
 */
package com.nd.im.friend.ui.presenter.impl

import com.nd.im.friend.sdk.friend.model.RequestPolicyType
import com.nd.im.friend.ui.presenter.RequestPolicyPresenter
import nd.sdp.android.im.sdk._IMManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 在工作线程读写好友服务中的加好友设置，结果在主线程回调
 */
class RequestPolicyPresenterImpl : RequestPolicyPresenter {
    /**
     * Once destroy has run, any subscription added here later is unsubscribed at once, so an
     * instance cannot be reused after destroy.
     */
    private val subscriptions = CompositeSubscription()

    override fun loadPolicy(onSuccess: (RequestPolicyType) -> Unit, onError: (Throwable) -> Unit) {
        subscriptions.add(Observable.fromCallable { RequestPolicyType.fromValue(_IMManager.instance.myFriends.requestPolicy) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onError(it) }))
    }

    override fun submitPolicy(type: RequestPolicyType, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // The setter's return value is discarded, and any exception it throws reaches onError.
        subscriptions.add(Observable.fromCallable { _IMManager.instance.myFriends.setRequestPolicy(type.value) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess() }, { onError(it) }))
    }

    override fun destroy() {
        subscriptions.unsubscribe()
    }
}
