/*
 * Turns a failed request into a message for the user. It prefers the server's message, and
 * otherwise picks between a network error and a request error.
 */
package com.nd.android.voteui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.voteui.R;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 请求失败时给用户看的话：服务端给出的说明，没有时按失败的种类
 */
public final class VoteErrorHelper {

    private VoteErrorHelper() {
    }

    public static String getErrorMessage(Context context, DaoException e) {
        // Uses the server's message only when extra error info exists and its message is
        // non-empty. The exception itself must be non-null.
        if (e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
            return e.getExtraErrorInfo().getMessage();
        }
        // Status 0 selects the network error text, and any other status, such as 500 with no
        // message, selects the request error text.
        return context.getString(e.getStatus() == 0 ? R.string.vote_error_network : R.string.vote_error_request);
    }
}
