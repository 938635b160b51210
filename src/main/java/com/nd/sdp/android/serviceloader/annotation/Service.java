/*
 * RUNTIME retention is required because AnnotationServiceLoader reads the annotation with
 * getAnnotation; a class may list several interfaces in value to serve each of them.
 */
package com.nd.sdp.android.serviceloader.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记服务的实现类，value 为其提供的服务接口。
 * 实现类同时列在 META-INF/services/接口全名 中，由 AnnotationServiceLoader 加载。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {

    Class<?>[] value();
}
