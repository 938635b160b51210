/*
 * Page action that posts a NewsFinishActivityEvent carrying the page's first argument, as text, to
 * the news screens.
 */
package com.nd.social.component.news.action;

import com.nd.social.component.news.events.NewsFinishActivityEvent;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;

/**
 * action_news_finish_toast：页面返回，参数交给上一页 [params]
 */
public class NewsFinishActivityAction extends PostEventAction {

    @Override
    protected IEvent createEvent(JSONArray args) {
        // optString falls back to an empty string when the first argument is absent or JSON null.
        return new NewsFinishActivityEvent(args.optString(0, ""));
    }
}
