/*
 * Runtime-retained marker that exposes a method to script calls; the flag chooses synchronous or
 * asynchronous handling.
 */
package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记可由 JS 调用的方法 method(INativeContext, JSONObject)。sync 为真时返回值即结果。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    /**
     * Unless set to false, the method is treated as synchronous.
     */
    boolean sync() default true;
}
