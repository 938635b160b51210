package nd.sdp.android.im.core.im.conversation.interfaces;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 控制消息处理器
 */
public interface IControlMessageProcessor {
    /**
     * @return 是否已处理
     */
    boolean processControlMessage(ISDPMessage message, ConversationImpl conversationImpl);
}
