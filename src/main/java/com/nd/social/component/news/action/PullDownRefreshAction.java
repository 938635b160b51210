/*
 * Page action that posts a PullDownRefreshEvent so the current category refreshes; it ignores its
 * arguments.
 */
package com.nd.social.component.news.action;

import com.nd.social.component.news.events.PullDownRefreshEvent;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;

/**
 * action_pull_down_refresh：当前栏目下拉刷新
 */
public class PullDownRefreshAction extends PostEventAction {

    @Override
    protected IEvent createEvent(JSONArray args) {
        return new PullDownRefreshEvent();
    }
}
