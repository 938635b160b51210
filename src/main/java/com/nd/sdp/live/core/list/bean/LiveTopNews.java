package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A message pinned at the top of a live's chat room.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveTopNews {

    private int sender_uid;
    private String content;

    public int getSender_uid() {
        return sender_uid;
    }

    public void setSender_uid(int sender_uid) {
        this.sender_uid = sender_uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
