/*
 * Process-wide state for the IM screens, held in static fields: the signed-in user's uri and the
 * conversation open in the chat screen. It also gives access to the application context.
 */
package com.nd.module_im;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * IM界面的全局变量：当前登录用户（IMComponent在初始化与登录时设置）、正在聊天的会话
 */
public class IMGlobalVariable {
    private static String sCurrentUri;
    private static String sCurrChatConversationId;

    /**
     * @return 当前用户的uri（uid），未登录时为null
     */
    public static String getCurrentUri() {
        return sCurrentUri;
    }

    public static void setCurrentUri(String currentUri) {
        sCurrentUri = currentUri;
    }

    /**
     * @return 当前用户的uid，未登录时为0
     */
    public static long getCurrentUid() {
        try {
            // The uri is parsed as a number: "1001" gives 1001, while null or non-numeric text
            // such as "abc" gives 0.
            return sCurrentUri == null ? 0 : Long.parseLong(sCurrentUri);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Context getContext() {
        // Taken from AppFactory, so callers without an Activity can still get a context.
        return AppFactory.instance().getApplicationContext();
    }

    /**
     * @return 正在聊天界面上的会话id，不在聊天界面时为null
     */
    public static String getCurrChatConversationId() {
        return sCurrChatConversationId;
    }

    public static void setCurrChatConversationId(String conversationId) {
        sCurrChatConversationId = conversationId;
    }
}
