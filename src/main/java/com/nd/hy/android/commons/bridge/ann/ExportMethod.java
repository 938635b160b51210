/*
 * Retained at runtime so MethodBridge can find it by reflection; name is the key callers pass to
 * call.
 */
package com.nd.hy.android.commons.bridge.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注可经 MethodBridge 按名调用的方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExportMethod {
    String name();
}
