/*
 * Holds, in two concurrent maps, the rooms the user has logged into and known member records, with
 * a REST fallback for members not held here. Login in ConversationImpl_ChatRoom fills both maps,
 * ChatRoomUserOperator removes kicked members, and logout removes the room.
 */
package com.nd.android.im.chatroom_sdk.sdk.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.exceptions.Exceptions;

/**
 * 已登录的聊天室及已知的成员
 */
public class ChatRoomCache {
    private final Map<String, ChatRoom> mRooms = new ConcurrentHashMap<>();
    /**
     * Member keys are roomId + "/" + uid, so room r1 and uid 100 give "r1/100".
     */
    private final Map<String, ChatRoomMember> mMembers = new ConcurrentHashMap<>();

    public IChatRoom getChatRoomFromCache(String roomId) {
        // ConcurrentHashMap rejects null keys, so a null roomId is answered with null instead of a
        // NullPointerException.
        return roomId == null ? null : mRooms.get(roomId);
    }

    /**
     * @return 成员，不在缓存中的取聊天室服务的成员记录；不是成员时为null
     */
    public IChatRoomMember getChatMemberFromCache(String roomId, String uid) {
        ChatRoomMember member = mMembers.get(roomId + "/" + uid);
        try {
            // A member fetched from the service is returned but not stored; non-404 errors are
            // rethrown unchecked through Exceptions.propagate.
            return member != null ? member : getMember(roomId, uid);
        } catch (ResourceException e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * 聊天室服务的成员记录 members/{uid}，不是成员（404）时为null
     */
    static ChatRoomMember getMember(String roomId, String uid) throws ResourceException {
        try {
            return new ClientResource(ChatRoomManager.getRoomUrl(roomId) + "/members/" + uid).get(ChatRoomMember.class);
        } catch (ResourceException e) {
            if (e.getStatus() != 404) {
                throw e;
            }
            return null;
        }
    }

    void putChatRoom(String roomId, ChatRoom room) {
        mRooms.put(roomId, room);
    }

    void removeChatRoom(String roomId) {
        mRooms.remove(roomId);
    }

    void putMember(String roomId, ChatRoomMember member) {
        // The member's uri stands in for the uid, so lookups hit only when callers pass the same
        // string the service returned in uri.
        mMembers.put(roomId + "/" + member.getUri(), member);
    }

    void removeMember(String roomId, String uid) {
        mMembers.remove(roomId + "/" + uid);
    }
}
