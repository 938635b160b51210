/*
 * IM message header type whose name, Live-Sender, is what getHeaderName reports.
 */
package com.torsavio.chatroom.core.im.msgheader;

import nd.sdp.android.im.sdk.im.message.MessageHeader;

/**
 * 直播消息的发送者头：{"user_id","nick_name","real_name"}
 */
public class LiveSenderMessageHeader extends MessageHeader {
    public static final String NAME = "Live-Sender";

    @Override
    public String getHeaderName() {
        return NAME;
    }
}
