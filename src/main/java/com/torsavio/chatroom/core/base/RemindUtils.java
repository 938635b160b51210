/*
 * Re-exports the base utils RemindUtils singleton under the chat-room package.
 */
package com.torsavio.chatroom.core.base;

/**
 * 聊天室的提示，即基础工具的提示
 */
public class RemindUtils {
    public static final com.torsavio.smartbaseutils.utils.RemindUtils instance = com.torsavio.smartbaseutils.utils.RemindUtils.instance;
}
