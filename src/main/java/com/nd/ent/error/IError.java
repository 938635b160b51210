/*
 * Strategy for turning a throwable into text for the user; ErrorHint is one implementation.
 */
package com.nd.ent.error;

/**
 * 把出错转为给用户看的提示语
 */
public interface IError {

    String getErrorHint(Throwable pThrowable);
}
