/*
 * Page action that posts a NewsListRefreshEvent so list screens refresh their read state; it
 * ignores its arguments and the event carries no data.
 */
package com.nd.social.component.news.action;

import com.nd.social.component.news.events.NewsListRefreshEvent;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;

/**
 * action_refreshList：刷新列表的阅读状态
 */
public class NewsListRefreshAction extends PostEventAction {

    @Override
    protected IEvent createEvent(JSONArray args) {
        return new NewsListRefreshEvent();
    }
}
