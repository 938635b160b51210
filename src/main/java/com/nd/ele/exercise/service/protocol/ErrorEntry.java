/*
 * Unchecked exception that keeps the service's code as a string and passes its message on to
 * getMessage.
 */
package com.nd.ele.exercise.service.protocol;

/**
 * 练习服务答复的失败信息（失败码与说明），如所选设置下没有题目
 */
public class ErrorEntry extends RuntimeException {

    private final String mCode;

    public ErrorEntry(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
