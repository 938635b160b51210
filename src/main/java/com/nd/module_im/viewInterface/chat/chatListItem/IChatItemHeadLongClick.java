/*
 * Callback for a long press on a message sender's avatar, receiving the pressed view and the
 * message.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 长按消息发送者头像
 */
public interface IChatItemHeadLongClick {
    void onHeadLongClick(View view, ISDPMessage message);
}
