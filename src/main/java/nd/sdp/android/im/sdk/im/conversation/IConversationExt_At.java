package nd.sdp.android.im.sdk.im.conversation;
import java.util.List;

/**
 * 会话中@我的消息
 */
public interface IConversationExt_At {
    /**
     * @return 是否有未读的@我消息
     */
    boolean isValid();

    /**
     * @return 未读的@我消息，按收到的先后
     */
    List<AtMeInfo> getAtMsgList();
}
