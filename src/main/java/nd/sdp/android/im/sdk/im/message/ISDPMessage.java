/*
 * Public view of any message: identifiers, conversation, sender, time, content type, raw text,
 * status, and read, own, burn and recall state. It also offers string extra values by key and
 * typed headers by class. addExtValue either stores the value immediately or defers storage,
 * depending on isSave.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * SDK对外的消息
 */
public interface ISDPMessage {
    String getLocalMsgID();

    long getMsgId();

    String getConversationId();

    String getSender();

    long getTime();

    String getContentType();

    String getRawMessage();

    MessageStatus getStatus();

    boolean isRead();

    boolean isFromSelf();

    /**
     * @return 是否阅后即焚消息
     */
    boolean isBurn();

    int getRecallFlag();

    /**
     * @return 消息的扩展值，没有时为null
     */
    String getExtraValue(String key);

    /**
     * @return 消息内容中该类的消息头，没有时为null
     */
    <T extends MessageHeader> T getHeader(Class<T> clazz);

    /**
     * 设置消息的扩展值
     *
     * @param isSave 是否立即存库
     */
    void addExtValue(String key, String value, boolean isSave);
}
