/*
 * Checked exception that carries only a message; no cause is kept.
 */
package com.nd.module_im.im.messageDisplay;

/**
 * 消息的显示文字取不到时上报的异常
 */
public class ContentSupplierException extends Exception {
    public ContentSupplierException(String message) {
        super(message);
    }
}
