/*
 * Callback form of listening, registered per event name through EventBus.registerReceiver.
 */
package com.nd.hy.android.commons.bus;

/**
 * 以对象方式接收事件
 */
public interface EventReceiver<T> {
    void onEvent(String name, T data);
}
