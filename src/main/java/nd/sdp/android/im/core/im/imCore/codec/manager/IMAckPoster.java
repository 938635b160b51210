/*
 * Acknowledges a message to the server through the core operator, using its conversation id and
 * inbox id. A null message, or one whose inbox id is 0 or below, sends nothing.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;

/**
 * 向服务端回执已收到（已处理）的消息
 */
public enum IMAckPoster {
    INSTANCE;

    public void ackMessage(SDPMessageImpl message) {
        if (message != null && message.getInboxMsgId() > 0) {
            _IMManager.instance.getCoreOperator().ackMessage(message.getConversationId(), message.getInboxMsgId());
        }
    }
}
