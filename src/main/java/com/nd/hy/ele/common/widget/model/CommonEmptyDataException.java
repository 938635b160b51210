/*
 * Unchecked, so it can be thrown from callbacks without a throws clause.
 */
package com.nd.hy.ele.common.widget.model;

/**
 * 没有可显示的数据；message 说明原因
 */
public class CommonEmptyDataException extends RuntimeException {

    public CommonEmptyDataException(String message) {
        super(message);
    }
}
