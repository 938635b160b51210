/*
 * Data-less event asking lists to refresh their read state; parse always returns null.
 */
package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * 列表的阅读状态要刷新
 */
public class NewsListRefreshEvent implements IEvent {

    @Override
    public Object parse() {
        return null;
    }
}
