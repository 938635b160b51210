package com.nd.android.im.chatroom_sdk.sdk.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已登录的聊天室及已知的成员
 */
public class ChatRoomCache {
    private final Map<String, ChatRoom> mRooms = new ConcurrentHashMap<>();
    private final Map<String, ChatRoomMember> mMembers = new ConcurrentHashMap<>();

    public IChatRoom getChatRoomFromCache(String roomId) {
        return roomId == null ? null : mRooms.get(roomId);
    }

    public IChatRoomMember getChatMemberFromCache(String roomId, String uid) {
        return mMembers.get(roomId + "/" + uid);
    }

    void putChatRoom(String roomId, ChatRoom room) {
        mRooms.put(roomId, room);
    }

    void removeChatRoom(String roomId) {
        mRooms.remove(roomId);
    }

    void putMember(String roomId, ChatRoomMember member) {
        mMembers.put(roomId + "/" + member.getUri(), member);
    }

    void removeMember(String roomId, String uid) {
        mMembers.remove(roomId + "/" + uid);
    }
}
