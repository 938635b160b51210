/*
 * Receives one-to-one messages. It tags itself as a PERSON entity of P2P group type and finds or
 * creates the conversation from the message sender.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.core.im.conversation.ConversationGetterFactory;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 个人消息接收
 */
public class PersonMessageReceiver extends AbstractMessageReceiver {

    public PersonMessageReceiver() {
        mMessageEntity = MessageEntity.PERSON;
        mEntityGroupType = EntityGroupType.P2P;
    }

    /**
     * 由该类实体的会话获取器按发送者找到（或新建）会话
     */
    @Override
    protected IConversation getConversation(SDPMessageImpl sdpMessage) {
        // Uses the getter for mMessageEntity, which the constructor fixes to PERSON, and keys the
        // lookup by the sender uri rather than by the conversation id.
        return ConversationGetterFactory.INSTANCE.getConversationGetter(mMessageEntity)
                .getConversation(sdpMessage.getSender());
    }
}
