/*
 * Maps each message entity type to the receiver that finds its conversation, all created once with
 * the enum singleton. A null or unregistered entity yields null from getMessageReceiver.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 按实体类型取消息接收器
 */
public enum MessageReceiverFactory {
    INSTANCE;

    private final Map<MessageEntity, IMessageReceiver> mReceiverMap = new HashMap<MessageEntity, IMessageReceiver>();

    MessageReceiverFactory() {
        // One PersonMessageReceiver instance is shared by the person, public number, app agent and
        // file assistant entities, so it must not keep per-entity state. Its mMessageEntity stays
        // PERSON for all four.
        PersonMessageReceiver personMessageReceiver = new PersonMessageReceiver();
        mReceiverMap.put(MessageEntity.PERSON, personMessageReceiver);
        mReceiverMap.put(MessageEntity.PUBLIC_NUMBER, personMessageReceiver);
        mReceiverMap.put(MessageEntity.APP_AGENT, personMessageReceiver);
        mReceiverMap.put(MessageEntity.FILE_ASSISTANT, personMessageReceiver);
        mReceiverMap.put(MessageEntity.GROUP, new GroupConversationMessageReceiver());
        mReceiverMap.put(MessageEntity.FRIEND_AGENT, new FriendAgentMessageReceiver());
        mReceiverMap.put(MessageEntity.GROUP_AGENT, new GroupAgentMessageReceiver());
        mReceiverMap.put(MessageEntity.PSP_AGENT, new PspAgentMessageReceiver());
    }

    public IMessageReceiver getMessageReceiver(MessageEntity entity) {
        return entity == null ? null : mReceiverMap.get(entity);
    }
}
