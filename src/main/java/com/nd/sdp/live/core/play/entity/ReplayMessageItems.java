/*
 * A replay chat message as Jackson reads it from JSON: sender id, message id, time and text, each
 * mapped from its snake-case key. Keys not declared here are ignored, and a key that is absent
 * leaves its field at 0 or null.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A chat message kept with a replay.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayMessageItems {

    @JsonProperty("user_id")
    private long user_id;
    @JsonProperty("convmsgid")
    private long convmsgid;
    @JsonProperty("msg_time")
    private long msg_time;
    @JsonProperty("content")
    private String content;

    /**
     * Jackson builds each instance through this no-argument constructor and then fills it with the
     * setters.
     */
    public ReplayMessageItems() {
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getConvmsgid() {
        return convmsgid;
    }

    public void setConvmsgid(long convmsgid) {
        this.convmsgid = convmsgid;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
