/*
 * Plain platform LengthFilter for the chat input, capped at the given maximum.
 */
package com.torsavio.chatroom.impl.im.filters;

import android.text.InputFilter;

/**
 * 聊天室输入框的字数限制
 */
public class SmartLiveChatInputFilter extends InputFilter.LengthFilter {
    public SmartLiveChatInputFilter(int max) {
        super(max);
    }
}
