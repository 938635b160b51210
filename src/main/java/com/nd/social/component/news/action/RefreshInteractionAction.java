/*
 * Page action that posts a RefreshInteractionEvent so interaction state is refreshed; it ignores
 * its arguments.
 */
package com.nd.social.component.news.action;

import com.nd.social.component.news.events.RefreshInteractionEvent;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;

/**
 * action_refreshInteraction：刷新互动状态
 */
public class RefreshInteractionAction extends PostEventAction {

    @Override
    protected IEvent createEvent(JSONArray args) {
        return new RefreshInteractionEvent();
    }
}
