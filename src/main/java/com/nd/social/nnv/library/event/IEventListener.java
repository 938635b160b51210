package com.nd.social.nnv.library.event;

/**
 * 接收事件的界面（在 EventBus 上登记）
 */
public interface IEventListener<T extends IEvent> {

    void onEvent(T event);
}
