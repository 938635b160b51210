/*
 * Data-less event asking for interaction state to refresh; parse always returns null.
 */
package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * 互动（阅读、点赞、评论）状态要刷新
 */
public class RefreshInteractionEvent implements IEvent {

    @Override
    public Object parse() {
        return null;
    }
}
