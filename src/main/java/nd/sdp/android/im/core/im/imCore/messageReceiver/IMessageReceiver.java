package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 一类实体的消息接收器
 */
public interface IMessageReceiver {
    /**
     * @param conversation 已知的会话，为null时由接收器查找或新建
     * @return 是否已处理
     */
    boolean onReceiveMessage(SDPMessageImpl sdpMessage, IConversation conversation);
}
