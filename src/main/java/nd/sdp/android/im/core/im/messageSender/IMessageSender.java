/*
 * Contract for senders: one method sends a message within a conversation, the other reports a
 * message's status as the sender sees it.
 */
package nd.sdp.android.im.core.im.messageSender;

import android.support.annotation.NonNull;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 消息发送器
 */
public interface IMessageSender {
    void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversation);

    /**
     * @return 消息在发送链路中的实际状态
     */
    MessageStatus getRealStatus(SDPMessageImpl message);
}
