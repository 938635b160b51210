/*
 * Signals a failed data access and carries an HTTP-style status. The status and extra error info
 * come from a ResourceException, or the status is given directly.
 */
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 数据访问失败
 */
public class DaoException extends Exception {

    private final int mStatus;
    private final ExtraErrorInfo mExtraErrorInfo;

    public DaoException(ResourceException cause) {
        super(cause.getMessage(), cause);
        mStatus = cause.getStatus();
        mExtraErrorInfo = cause.getExtraErrorInfo();
    }

    /**
     * This form has no ResourceException cause, so getExtraErrorInfo returns null.
     */
    public DaoException(int status, String message) {
        super(message);
        mStatus = status;
        mExtraErrorInfo = null;
    }

    public int getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
