/*
 * A Cordova action that posts a CategoryEvent. The event carries the activity and the first
 * argument as a raw string.
 */
package com.nd.social.component.news.action;

import com.nd.social.component.news.events.CategoryEvent;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;

/**
 * action_categories：主页给出栏目 [{categories, colunms, style}]
 */
public class CategoryAction extends PostEventAction {

    @Override
    protected IEvent createEvent(JSONArray args) {
        // When the first argument is missing, the event gets null.
        return new CategoryEvent(cordova.getActivity(), args.optString(0, null));
    }
}
