/*
 * Reacts to a force-offline control message by telling the message dispatcher the session was
 * taken offline; neither the message nor the conversation is read, and the message is always
 * reported as handled.
 */
package nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.interfaces.IControlMessageProcessor;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ForceOfflineMessageProcessor implements IControlMessageProcessor {
    @Override
    public boolean processControlMessage(ISDPMessage message, ConversationImpl conversationImpl) {
        MessageDispatcher.instance.onForceOffLine();
        return true;
    }
}
