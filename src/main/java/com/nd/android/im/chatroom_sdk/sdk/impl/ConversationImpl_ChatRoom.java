/*
 * Chat room conversation built on the regular IM conversation. loginChatRoom publishes LOGINING,
 * then on an io worker fetches the room and the user's own member record, fills the ANONYMOUS
 * manager's cache, and publishes SUCCESS or FAIL while keeping the outcome in mLoginSuccess. The
 * conversation id learned at login gates sendMessage, and local history, last message and unread
 * handling are stubbed out.
 */
package com.nd.android.im.chatroom_sdk.sdk.impl;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationBean;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 聊天室会话：IM连接在线时登录聊天室，从聊天室服务取得房间（会话id）与自己的角色并放入缓存；
 * 聊天室的消息不留在本地，未读也不累计
 */
public class ConversationImpl_ChatRoom extends ConversationImpl implements IConversation_ChatRoom {
    /**
     * BehaviorSubject replays the latest status to new subscribers, but emits nothing until the
     * first loginChatRoom call.
     */
    private final BehaviorSubject<ChatRoomLoginStatus> mLoginStatus = BehaviorSubject.create();
    /**
     * volatile because the io worker writes it while callers read it from other threads.
     */
    private volatile boolean mLoginSuccess;

    public ConversationImpl_ChatRoom(ConversationBean bean) {
        super(bean);
    }

    @Override
    public Observable<ChatRoomLoginStatus> getLoginChatRoomObservable() {
        return mLoginStatus.asObservable();
    }

    @Override
    public boolean isLoginSuccess() {
        return mLoginSuccess;
    }

    @Override
    public void loginChatRoom() {
        mLoginStatus.onNext(ChatRoomLoginStatus.LOGINING);
        // A dedicated worker runs the single task and is unsubscribed at its end to release it.
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                mLoginSuccess = login();
                mLoginStatus.onNext(mLoginSuccess ? ChatRoomLoginStatus.SUCCESS : ChatRoomLoginStatus.FAIL);
                worker.unsubscribe();
            }
        });
    }

    private boolean login() {
        // Fails at once, without any network call, when the IM connection is down.
        if (_IMManager.instance.getIMConnectStatus() == IMConnectionStatus.DISCONNECT) {
            return false;
        }
        // The chatter URI doubles as the room id in every service path.
        String roomId = getChatterURI();
        ChatRoomCache cache = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache();
        try {
            ChatRoom room = new ClientResource(ChatRoomManager.getRoomUrl(roomId)).get(ChatRoom.class);
            if (room == null) {
                return false;
            }
            // Only a missing local conversation id is filled in and then saved; an id already
            // present is never overwritten.
            if (getConversationId() == null && room.getConversationId() != null) {
                mBean.setConversationId(room.getConversationId());
                ConversationDbOperator.saveOrUpdate(mBean);
            }
            // A 404 for the user's own record leaves the role at MEMBER and caches no member,
            // while any other service error fails the login.
            ChatRoomMember self = ChatRoomCache.getMember(roomId, IMSDKGlobalVariable.getCurrentUri());
            if (self != null) {
                room.setRole(self.getRole());
                cache.putMember(roomId, self);
            }
            // The room is cached only after every request succeeded.
            cache.putChatRoom(roomId, room);
            return true;
        } catch (ResourceException e) {
            return false;
        }
    }

    @Override
    public void logoutChatRoom() {
        mLoginSuccess = false;
        // Logout clears the flag and the cached room, but emits nothing on the status stream and
        // leaves cached members in place.
        ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache().removeChatRoom(getChatterURI());
    }

    /**
     * 没有登录过（还没有会话id）的聊天室无处发送
     */
    @Override
    public void sendMessage(ISDPMessage message) {
        if (getConversationId() != null) {
            super.sendMessage(message);
        }
    }

    @Override
    public List<ISDPMessage> getLocalMessagesBefore(long time, int count) {
        return new ArrayList<>();
    }

    /**
     * 聊天室不在最近会话中：没有留下的最后一条消息
     */
    @Override
    public ISDPMessage getLastMessage() {
        return null;
    }

    @Override
    public void markAllMessagesAsRead() {
        mBean.setUnreadCount(0);
    }
}
