/*
 * Contract for one conversation: its identity (local id, chatter uri, entity kind and group type),
 * unread count and last message. It also covers reading, sending and deleting messages, paging
 * back through local history, a burner for burn-after-reading messages and typed extension lookups
 * by class.
 */
package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;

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

    /**
     * getEntityGroupTypeValue returns the int form of this type, as EntityGroupType.getValue gives
     * it, e.g. 1 for GROUP.
     */
    EntityGroupType getEntityGroupType();

    MessageEntity getMessageEntity();

    int getUnreadMessageCount();

    /**
     * @return 会话类型EntityGroupType的值
     */
    int getEntityGroupTypeValue();

    /**
     * @return 会话最后一条消息的时间，没有消息时为0
     */
    long getLastMsgTime();

    /**
     * @return 库中会话的最后一条消息，没有时为null
     */
    ISDPMessage getLastMessage();

    /**
     * 把会话的消息都标为已读
     */
    void markAllMessagesAsRead();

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

    /**
     * @return 库中时间早于time的最近count条消息，按时间先后
     */
    List<ISDPMessage> getLocalMessagesBefore(long time, int count);

    /**
     * 删除会话的所有消息
     */
    void deleteAllMessages();
}
