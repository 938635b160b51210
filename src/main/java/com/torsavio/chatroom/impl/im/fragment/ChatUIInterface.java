/*
 * Three void callbacks, so the host is told of errors and messages but passes nothing back to the
 * chat.
 */
package com.torsavio.chatroom.impl.im.fragment;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 直播聊天界面所在的Activity：聊天出错，及聊天室收发的消息（用于弹幕）
 */
public interface ChatUIInterface {
    void onChatError();

    void onMessageSend(ISDPMessage sdpMessage);

    void onMessageReceived(ISDPMessage sdpMessage);
}
