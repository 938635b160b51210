/*
 * Page action that tells the news screens over EventBus that the app language changed; its
 * arguments are ignored and the event carries no data.
 */
package com.nd.social.component.news.action;

import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;

/**
 * action_language：应用语言已切换
 */
public class NewsLanguageAction extends PostEventAction {

    @Override
    protected IEvent createEvent(JSONArray args) {
        return new NewsLanguageChangeEvent();
    }
}
