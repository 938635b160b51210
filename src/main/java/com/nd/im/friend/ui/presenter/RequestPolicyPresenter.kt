/*
 * Loads and saves the friend-request policy through callbacks; destroy, as
 * RequestPolicyPresenterImpl implements it, cancels calls still pending.
 */
package com.nd.im.friend.ui.presenter

import com.nd.im.friend.sdk.friend.model.RequestPolicyType

/**
 * 加好友设置
 */
interface RequestPolicyPresenter {
    fun loadPolicy(onSuccess: (RequestPolicyType) -> Unit, onError: (Throwable) -> Unit)

    fun submitPolicy(type: RequestPolicyType, onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    fun destroy()
}
