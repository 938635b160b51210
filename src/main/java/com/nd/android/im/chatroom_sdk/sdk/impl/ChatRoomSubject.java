/*
 * Subject with id and name, mapped to JSON id and name by Jackson or built directly.
 */
package com.nd.android.im.chatroom_sdk.sdk.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 聊天室的主题（分类）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomSubject {
    @JsonProperty("id")
    private String mId;
    @JsonProperty("name")
    private String mName;

    /**
     * The no-argument constructor lets Jackson create instances before filling the annotated
     * fields.
     */
    public ChatRoomSubject() {
    }

    public ChatRoomSubject(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
