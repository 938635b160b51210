/*
 * Checked exception for failing to read, decode or write an image while scaling it.
 */
package com.nd.android.sdp.im.common.lib.exception;

/**
 * 图片缩放失败
 */
public class ScaleException extends Exception {
    public ScaleException(String message) {
        super(message);
    }

    public ScaleException(String message, Throwable cause) {
        super(message, cause);
    }
}
