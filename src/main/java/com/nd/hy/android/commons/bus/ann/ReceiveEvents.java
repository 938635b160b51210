/*
 * Retained at runtime so EventBus can read it reflectively; one method may list several event
 * names and receives each of them.
 */
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注接收 EventBus 事件的方法：方法可无参数、收一个参数（事件数据）或两个参数（事件名, 事件数据）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String[] name();
}
