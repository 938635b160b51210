/*
 * A Cordova action that posts a DonePullUpEvent carrying the size field from the first argument
 * object.
 */
package com.nd.social.component.news.action;

import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;

/**
 * action_donePullup：上拉加载完成 [{size}]
 */
public class DonePullupAction extends PostEventAction {

    @Override
    protected IEvent createEvent(JSONArray args) {
        // A missing size becomes 0.
        return new DonePullUpEvent(param(args).optInt("size"));
    }
}
