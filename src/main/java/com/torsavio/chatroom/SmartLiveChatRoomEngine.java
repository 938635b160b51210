/*
 * Static chat-room switch and input limit, plus a hook that opens a speaker's profile page through
 * the app factory.
 */
package com.torsavio.chatroom;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 直播聊天室的公共设置与对外通知
 */
public class SmartLiveChatRoomEngine {
    private static final int MAX_CHAT_INPUT = 20;
    private static final String PERSON_PAGE = "cmp://com.nd.social.me/me_HomePage?uid=";

    private static boolean sChatRoomEnable = true;

    public static boolean isChatRoomEnable() {
        return sChatRoomEnable;
    }

    /**
     * @return 一次发言的最多字数
     */
    public static int getMaxChatInput() {
        return MAX_CHAT_INPUT;
    }

    /**
     * 点击发言者的名字：打开其个人主页
     */
    public static void notifyClickPersonName(Context context, String uid) {
        // The uid is appended as is after uid= at the end of PERSON_PAGE, with no encoding.
        AppFactory.instance().goPage(context, PERSON_PAGE + uid);
    }
}
