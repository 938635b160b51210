/*
 * Retained at runtime because RestoreUtil reads it by reflection while it fills fields from a
 * Bundle.
 */
package com.nd.hy.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注由参数（Fragment 的 arguments、Activity 的 Intent extras）按键恢复的字段；不给键时键为字段名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Restore {
    String value() default "";
}
