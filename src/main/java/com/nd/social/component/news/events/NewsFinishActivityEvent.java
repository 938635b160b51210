/*
 * Event carrying the JSON text that a closing page passes back to the previous one;
 * NewsFinishActivityAction fills it with an empty string when the page gave no argument.
 */
package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * 页面返回，带给上一页的参数（JSON）
 */
public class NewsFinishActivityEvent implements IEvent {

    public String finishActivityParmsJson;

    public NewsFinishActivityEvent(String finishActivityParmsJson) {
        this.finishActivityParmsJson = finishActivityParmsJson;
    }

    @Override
    public Object parse() {
        return finishActivityParmsJson;
    }
}
