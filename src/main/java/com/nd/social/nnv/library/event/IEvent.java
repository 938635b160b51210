package com.nd.social.nnv.library.event;

/**
 * 页面经 Cordova 动作发出的事件
 */
public interface IEvent {

    /**
     * @return 事件带给界面的数据，没有时为 null
     */
    Object parse();
}
