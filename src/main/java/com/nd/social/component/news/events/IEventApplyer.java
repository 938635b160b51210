package com.nd.social.component.news.events;

/**
 * 接收事件数据的视图
 */
public interface IEventApplyer {

    /**
     * @param params 事件的数据（IEvent.parse），null 时不处理
     */
    void apply(Object params);
}
