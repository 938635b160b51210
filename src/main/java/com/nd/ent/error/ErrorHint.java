/*
 * Turns a thrown error into text for the user in three tiers: the server's own message, a network
 * hint, or a generic hint.
 */
package com.nd.ent.error;

import android.text.TextUtils;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 出错的提示语：服务端给出的错误说明，连不上服务时为网络提示，其它为通用提示
 */
public class ErrorHint implements IError {

    @Override
    public String getErrorHint(Throwable pThrowable) {
        if (pThrowable instanceof DaoException) {
            DaoException e = (DaoException) pThrowable;
            // A message supplied by the server takes priority, even when the status is zero.
            if (e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
                return e.getExtraErrorInfo().getMessage();
            }
            // A zero status selects the network hint. A DaoException with any other status and no
            // message, every other throwable, and null all get the generic hint.
            if (e.getStatus() == 0) {
                return AppFactory.instance().getApplicationContext().getString(R.string.ent_error_network);
            }
        }
        return AppFactory.instance().getApplicationContext().getString(R.string.ent_error_unknown);
    }
}
