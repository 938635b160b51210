package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * 聊天室类型
 */
public enum ChatRoomType {
    /**
     * 匿名聊天室（直播间）
     */
    ANONYMOUS
}
