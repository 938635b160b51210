/*
 * Read-only view of a member exposing only the role.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;

/**
 * 聊天室成员
 */
public interface IChatRoomMember {
    ChatRoomMemberRole getRole();
}
