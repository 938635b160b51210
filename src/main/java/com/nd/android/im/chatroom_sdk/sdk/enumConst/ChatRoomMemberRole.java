/*
 * Roles a member can hold; MEMBER is the default in parsed records.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * 聊天室成员的角色
 */
public enum ChatRoomMemberRole {
    OWNER, ADMIN, MEMBER
}
