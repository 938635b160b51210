/*
 * Bundles one ChatRoomCache with a ChatRoomUserOperator built on that same cache, and builds the
 * per-room REST addresses used across the SDK.
 */
package com.nd.android.im.chatroom_sdk.sdk.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 聊天室管理器：聊天室服务 ${chatroom_url}/chatrooms/{roomId}（房间 {"room_id","name","conv_id"}，
 * 成员 members/{uid} 为 {"uri","role"}，黑名单 blacklist/{uid}，历史消息 messages）
 */
public class ChatRoomManager implements IChatRoomManager {
    private static final String KEY_CHATROOM_URL = "chatroom_url";
    private static final String DEFAULT_CHATROOM_URL = "https://im-chatroom.example/v0.1";

    private final ChatRoomCache mCache = new ChatRoomCache();
    /**
     * The operator shares mCache so kicks drop members from the same cache that login fills.
     */
    private final ChatRoomUserOperator mUserOperator = new ChatRoomUserOperator(mCache);

    /**
     * @return 聊天室的服务地址
     */
    public static String getRoomUrl(String roomId) {
        // The base comes from the chatroom_url environment entry, falling back to the default
        // constant; room r1 yields base + "/chatrooms/r1".
        return AppFactory.instance().getEnvironment(KEY_CHATROOM_URL, DEFAULT_CHATROOM_URL) + "/chatrooms/" + roomId;
    }

    @Override
    public ChatRoomCache getCache() {
        return mCache;
    }

    @Override
    public ChatRoomUserOperator getChatRoomUserOperator() {
        return mUserOperator;
    }
}
