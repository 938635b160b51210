/*
 * Member record read by Jackson from members/{uid}, keeping only uri and role and ignoring other
 * fields.
 */
package com.nd.android.im.chatroom_sdk.sdk.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

/**
 * 聊天室成员
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomMember implements IChatRoomMember {
    @JsonProperty("uri")
    private String mUri;
    @JsonProperty("role")
    private ChatRoomMemberRole mRole = ChatRoomMemberRole.MEMBER;

    /**
     * ChatRoomCache.putMember uses this value as the uid part of its key.
     */
    public String getUri() {
        return mUri;
    }

    @Override
    public ChatRoomMemberRole getRole() {
        return mRole;
    }
}
