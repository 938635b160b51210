/*
 * Turns a failed data request's DaoException into a message for the user by delegating to the
 * social error helper with the given context.
 */
package com.nd.android.flower.common;

import android.content.Context;

import com.nd.smartcan.frame.exception.DaoException;

import utils.SocialErrorMsgHelper;

/**
 * 请求失败时给用户的说明
 */
public final class ErrMsgHelper {

    private ErrMsgHelper() {
    }

    public static String getDaoExceptionErrMsg(Context context, DaoException e) {
        return SocialErrorMsgHelper.getErrorMessage(context, e);
    }
}
