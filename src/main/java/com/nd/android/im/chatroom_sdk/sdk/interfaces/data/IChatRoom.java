package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;

/**
 * 聊天室
 */
public interface IChatRoom {
    /**
     * @return 当前用户在聊天室的角色
     */
    ChatRoomMemberRole getRole();
}
