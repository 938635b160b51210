package nd.sdp.android.im.sdk.im.conversation;

/**
 * 会话中@我的消息
 */
public interface IConversationExt_At {
    /**
     * @return 是否有未读的@我消息
     */
    boolean isValid();
}
