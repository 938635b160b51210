/*
 * A Cordova action that posts a NewsCommentEvent carrying the replyTitle from the first argument
 * object.
 */
package com.nd.social.component.news.action;

import com.nd.social.component.news.events.NewsCommentEvent;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;

/**
 * action_inputText：回复评论 [{replyTitle}]，输入框填入标题
 */
public class InputTextAction extends PostEventAction {

    @Override
    protected IEvent createEvent(JSONArray args) {
        // A missing replyTitle becomes an empty string.
        return new NewsCommentEvent(param(args).optString("replyTitle"));
    }
}
