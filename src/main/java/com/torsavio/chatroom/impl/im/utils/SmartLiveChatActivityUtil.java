/*
 * Static text-length check in which null text never exceeds, and a length equal to max is allowed.
 */
package com.torsavio.chatroom.impl.im.utils;

/**
 * 聊天室输入的检查
 */
public class SmartLiveChatActivityUtil {
    /**
     * @return 文字是否超过最多字数
     */
    public static boolean checkTextLengthIsExceed(int max, CharSequence text) {
        return text != null && text.length() > max;
    }
}
