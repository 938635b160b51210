/*
 * Gives chat-room code the application Context held by the app factory.
 */
package com.torsavio.chatroom.core.base;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 聊天室取用的平台对象
 */
public class SmartChatRoomSDPManager {
    public static Context getAppContext() {
        return AppFactory.instance().getApplicationContext();
    }
}
