/*
 * Classifies service errors by their HTTP status.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;

public final class ErrorHandleUtils {

    private ErrorHandleUtils() {
    }

    /**
     * 所请求的（问题、回答）已不存在
     */
    public static boolean isNotFoundError(ErrorEntry errorEntry) {
        // Only status 404 counts; errorEntry must be non-null.
        return errorEntry.getStatus() == 404;
    }
}
