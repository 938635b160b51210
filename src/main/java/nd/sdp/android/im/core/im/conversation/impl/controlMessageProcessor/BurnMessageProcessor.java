/*
 * Handles a burn control message by deleting the conversation's local message whose time equals
 * the time the control message carries, unless that message was already recalled or burned.
 */
package nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.interfaces.IControlMessageProcessor;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Burn;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class BurnMessageProcessor implements IControlMessageProcessor {

    @Override
    public boolean processControlMessage(final ISDPMessage pMessage, ConversationImpl conversationImpl) {
        // false means the message was not handled here: it is missing, of another type, or there
        // is no conversation.
        if (pMessage == null || conversationImpl == null || !(pMessage instanceof ControlMessage_Burn)){
            return false;
        }

        ControlMessage_Burn message = (ControlMessage_Burn)pMessage;

        SDPMessageImpl msg = MessageDbOperator.getMessageByTime(conversationImpl.getConversationId(), message.getMessageTime());
        // No local message at that time: nothing to delete, yet the control message still counts
        // as handled.
        if (msg == null){
            return true;
        }

        if (msg.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue() ||
                msg.getRecallFlag() == RecallFlag.RECALL_RECEIVED.getValue()) {
            //已经经过了撤回/阅后即焚的消息，都不需要处理
            return true;
        }

        // Reached only for a message found by time that carries neither recall flag.
        conversationImpl.deleteMessage(msg);
        return true;
    }
}
