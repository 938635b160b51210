package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A page of the chat messages kept with a replay.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayMessageEntity {

    private List<ReplayMessageItems> items;

    public List<ReplayMessageItems> getItems() {
        return items;
    }

    public void setItems(List<ReplayMessageItems> items) {
        this.items = items;
    }
}
