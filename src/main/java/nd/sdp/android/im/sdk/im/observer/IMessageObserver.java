/*
 * Message-only callbacks; receipt and send-status changes also supply the conversation, while
 * recall and deletion supply just the message.
 */
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息的观察者
 */
public interface IMessageObserver {
    void onMessageReceived(ISDPMessage message, IConversation conversation);

    /**
     * 发送中的消息状态变化
     */
    void onMessageSend(ISDPMessage message, IConversation conversation);

    void onMessageRecalled(ISDPMessage message);

    void onMessageDeleted(ISDPMessage message);
}
