package nd.sdp.android.im.sdk.im.conversation;

/**
 * 点对点会话
 */
public interface IConversation_P2P extends IConversation {
    /**
     * @return 服务端的会话id，尚未取得时为null
     */
    String getServerConversationId();
}
