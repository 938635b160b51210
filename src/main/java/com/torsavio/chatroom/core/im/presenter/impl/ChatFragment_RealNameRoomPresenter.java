/*
 * Chat room presenter for the real-name live room: it adds no behaviour and passes the view
 * callback, room type and message entity unchanged to ChatFragment_ChatRoomPresenter.
 */
package com.torsavio.chatroom.core.im.presenter.impl;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.torsavio.chatroom.core.im.presenter.IChatFragment_ChatRoomPresenter;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 普通直播间（实名发言）的聊天室P层
 */
public class ChatFragment_RealNameRoomPresenter extends ChatFragment_ChatRoomPresenter {

    public ChatFragment_RealNameRoomPresenter(IChatFragment_ChatRoomPresenter.IView viewCallback, ChatRoomType chatRoomType, MessageEntity entity) {
        super(viewCallback, chatRoomType, entity);
    }
}
