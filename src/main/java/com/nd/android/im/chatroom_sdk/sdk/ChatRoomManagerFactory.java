/*
 * Hands out one IChatRoomManager per ChatRoomType, created lazily on first request and reused
 * afterwards; every type gets a ChatRoomManager.
 */
package com.nd.android.im.chatroom_sdk.sdk;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.impl.ChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * 按聊天室类型取其管理器
 */
public enum ChatRoomManagerFactory {
    INSTANCE;

    private final Map<ChatRoomType, IChatRoomManager> mManagers = new EnumMap<>(ChatRoomType.class);

    /**
     * synchronized keeps the check-then-put atomic, so concurrent first calls for a type still
     * share a single manager.
     */
    public synchronized IChatRoomManager getChatRoomManager(ChatRoomType type) {
        IChatRoomManager manager = mManagers.get(type);
        if (manager == null) {
            manager = new ChatRoomManager();
            mManagers.put(type, manager);
        }
        return manager;
    }
}
