/*
 * One callback set for connection status, forced logout and message events: sending progress,
 * receipt, recall and deletion, with deletion also naming the conversation id.
 */
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * IM的观察者：连接状态与消息的变化
 */
public interface IIMObserver {
    void onIMConnectionStatusChanged(IMConnectionStatus status);

    /**
     * 被强制下线
     */
    void onForceOffLine();

    /**
     * 发送中的消息状态变化
     */
    void onMessageSend(ISDPMessage message);

    void onMessageReceived(ISDPMessage message);

    void onMessageDeleted(ISDPMessage message, String conversationId);

    void onMessageRecalled(ISDPMessage message);
}
