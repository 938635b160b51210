/*
 * Conversation variant that adds chat room login, logout and an observable login status stream on
 * top of IConversation.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

/**
 * 聊天室会话：收发消息前先登录聊天室
 */
public interface IConversation_ChatRoom extends IConversation {
    /**
     * @return 登录状态的变化，订阅时先发出当前状态
     */
    Observable<ChatRoomLoginStatus> getLoginChatRoomObservable();

    boolean isLoginSuccess();

    void loginChatRoom();

    void logoutChatRoom();
}
