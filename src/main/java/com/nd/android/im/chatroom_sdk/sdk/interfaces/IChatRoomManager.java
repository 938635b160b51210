/*
 * Per-room-type access to the cache of logged-in rooms and to the member operator.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces;

import com.nd.android.im.chatroom_sdk.sdk.impl.ChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.impl.ChatRoomUserOperator;

/**
 * 一类聊天室的管理：已登录聊天室的缓存与成员操作
 */
public interface IChatRoomManager {
    ChatRoomCache getCache();

    ChatRoomUserOperator getChatRoomUserOperator();
}
