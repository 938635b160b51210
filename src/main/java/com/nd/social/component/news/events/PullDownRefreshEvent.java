/*
 * Data-less event asking the current category to refresh; parse always returns null.
 */
package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * 页面要求当前栏目下拉刷新
 */
public class PullDownRefreshEvent implements IEvent {

    @Override
    public Object parse() {
        return null;
    }
}
