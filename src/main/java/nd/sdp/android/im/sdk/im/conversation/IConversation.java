package nd.sdp.android.im.sdk.im.conversation;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 会话
 */
public interface IConversation {
    String getConversationId();

    /**
     * @return 会话对方的uri（群组会话为群组id）
     */
    String getChatterURI();

    EntityGroupType getEntityGroupType();

    MessageEntity getMessageEntity();

    int getUnreadMessageCount();

    /**
     * 发送消息
     */
    void sendMessage(ISDPMessage message);

    /**
     * 删除消息
     */
    boolean deleteMessage(ISDPMessage message);

    /**
     * @return 阅后即焚消息的焚烧器
     */
    IMessageBurner getMessageBurner();

    /**
     * @return 会话的扩展信息，没有该类扩展时为null
     */
    <T> T getExtraInfo(Class<T> clazz);
}
