/*
 * Sender that packs the message and hands it straight to the core operator, ignoring the
 * conversation; getRealStatus reports success for any message.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 无需回执与存库的消息（控制、同步、事件等）的发送器：打包后直接发出
 */
public class NoNeedFeedBackMessageSender implements IMessageSender {
    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversation) {
        // Packing comes first so the raw text is current before the message is handed on.
        message.packMessage();
        _IMManager.instance.getCoreOperator().sendMessage(message);
    }

    @Override
    public MessageStatus getRealStatus(SDPMessageImpl message) {
        return MessageStatus.SEND_SUCCESS;
    }
}
