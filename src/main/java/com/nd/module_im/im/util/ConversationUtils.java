/*
 * Looks up an already loaded conversation by ID through the IM SDK manager; MessageUtils uses it
 * to classify messages.
 */
package com.nd.module_im.im.util;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 会话的查找
 */
public class ConversationUtils {
    /**
     * @return 已载入的会话，没有时为null
     */
    public static IConversation getConversationFromCache(String conversationId) {
        return _IMManager.instance.getConversation(conversationId);
    }
}
