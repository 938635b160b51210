/*
 * Receives a login's outcome; UCManager calls onSuccess or onFailed directly on the thread that
 * called login.
 */
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;

/**
 * 登录结果
 */
public interface LoginCallback {
    void onSuccess(CurrentUser result);

    void onCanceled();

    void onFailed(AccountException ex);
}
