/*
 * Send callback; the bottom view clears the input box right after it returns.
 */
package com.torsavio.chatroom.impl.im.interfac;

import android.text.Editable;

/**
 * 聊天室底部输入栏的事件
 */
public interface IHawkingLiveChatBottomEvent {
    void onSendClick(Editable str);
}
