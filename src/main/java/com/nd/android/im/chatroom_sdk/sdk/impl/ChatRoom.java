/*
 * Room record parsed by Jackson from the chat room service, with unknown JSON fields ignored and
 * the conversation id taken from conv_id, plus the current user's role.
 */
package com.nd.android.im.chatroom_sdk.sdk.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

/**
 * 聊天室，及当前用户在其中的角色
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoom implements IChatRoom {
    @JsonProperty("conv_id")
    private String mConversationId;
    /**
     * Stays MEMBER unless login finds the user's own member record and copies its role in through
     * the package-private setRole.
     */
    private ChatRoomMemberRole mRole = ChatRoomMemberRole.MEMBER;

    public String getConversationId() {
        return mConversationId;
    }

    @Override
    public ChatRoomMemberRole getRole() {
        return mRole;
    }

    void setRole(ChatRoomMemberRole role) {
        mRole = role;
    }
}
