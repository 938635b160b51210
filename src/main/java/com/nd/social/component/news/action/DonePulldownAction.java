/*
 * A Cordova action that posts an event whose payload is always true. It signals that the page
 * finished its pull-down refresh.
 */
package com.nd.social.component.news.action;

import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;

/**
 * action_donePulldown：页面的下拉刷新完成，界面结束刷新
 */
public class DonePulldownAction extends PostEventAction {

    @Override
    protected IEvent createEvent(JSONArray args) {
        return new IEvent() {
            @Override
            public Object parse() {
                // The payload is constant, so the event only marks completion.
                return Boolean.TRUE;
            }
        };
    }
}
