/*
 * Bridges the IM SDK and the transport-layer connection. start and stop open and close
 * IMConnection and publish the connection status. As the connection listener, it also receives
 * connect, disconnect and send-result callbacks. Incoming packets, whether online or fetched
 * during inbox completion, are split into headers and body and built into SDPMessageImpl. Each is
 * then narrowed to a concrete message type and passed to message handling, or acknowledged and
 * recorded when it cannot be decoded. Outgoing operations go straight to IMConnection: send, ack,
 * mark read, inbox fetch, burn notice and login-detail query.
 */
package nd.sdp.android.im.core.im.imCore;

import android.content.Context;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.IMConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationRequester;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Burn;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.notifyservice.NotifyService;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;

/**
 * IM核心操作：经传输层连接收发消息
 */
public class CoreOperator implements IMConnection.IConnectionListener {

    /**
     * 打开当前用户的连接
     */
    public void start(Context context, String currentUri) {
        // CONNECTING is published before open, so listeners see it before any connect callback.
        IMConnectionStatus.CONNECTING.notifyConnectStatus();
        IMConnection.open(context, currentUri, NotifyService.class, this);
    }

    public void stop() {
        IMConnection.close();
        // The connection is closed first, and DISCONNECT is published afterward.
        IMConnectionStatus.DISCONNECT.notifyConnectStatus();
    }

    @Override
    public void onDisconnected() {
        IMConnectionStatus.DISCONNECT.notifyConnectStatus();
    }

    /**
     * 连接后从服务端的最新信箱id开始补齐离线消息，并发出断网时未发的会话id请求
     */
    @Override
    public void onConnected(long latestInboxId) {
        // The login time is stored in seconds, for example 1700000000123 ms becomes 1700000000. It
        // is set before the start inbox id so that completion begins from a known point, and
        // pending conversation-id requests are sent only after both are set.
        MessageCompleteManager.INSTANCE.setLoginTime(System.currentTimeMillis() / 1000);
        MessageCompleteManager.INSTANCE.setStartInboxId(latestInboxId);
        ConversationRequester.sendUnSendRequest();
    }

    public void sendMessage(SDPMessageImpl message) {
        // The result arrives later through onMessageSent or onMessageSendFail.
        IMConnection.send(message);
    }

    @Override
    public void onMessageSent(IMessage message, long msgId, long time) {
        onSendResult(message, MessageStatus.SEND_SUCCESS, msgId, time);
    }

    @Override
    public void onMessageSendFail(IMessage message) {
        onSendResult(message, MessageStatus.SEND_FAIL, 0, 0);
    }

    /**
     * 服务端应答后更新已存的发送消息（不存库的消息无需更新）
     */
    private void onSendResult(IMessage sent, MessageStatus status, long msgId, long time) {
        // Looks up the stored message by conversation id and local message id. Messages that were
        // never saved return null and are skipped.
        SDPMessageImpl message = MessageDbOperator.getMessageByLocalMsgId(sent.getConversationId(), sent.getLocalMsgID());
        if (message == null) {
            return;
        }
        // Only success carries a server message id and time. On failure the zeros passed in are
        // ignored and the stored values are kept.
        if (status == MessageStatus.SEND_SUCCESS) {
            message.setMsgId(msgId);
            message.setTime(time);
        }
        ConversationImpl conversation = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getConversation(sent.getConversationId());
        IMSDKMessageUtils.setStatusAndNotify(status, message, conversation);
    }

    /**
     * @return 0发送中，1成功，2失败
     */
    public int getMessageSendStatus(String localMsgId) {
        return IMConnection.getSendStatus(localMsgId);
    }

    /**
     * 收到的在线消息包
     */
    public void onMessageArrived(SDPArriveMessage arrive) {
        // Online packets are tagged ONLINE, and inbox-completion packets are tagged COMPLETE. Both
        // go through the same handling.
        onMessage(toMessage(arrive, MessageOrigin.ONLINE));
    }

    /**
     * 补齐取回的一批信箱消息（inboxId从大到小），处理后继续补齐
     */
    public void onInboxMessages(List<SDPArriveMessage> messages) {
        // Every message in the batch is handled before the next fetch is requested, and messages
        // must not be null.
        for (SDPArriveMessage arrive : messages) {
            onMessage(toMessage(arrive, MessageOrigin.COMPLETE));
        }
        if (messages.isEmpty()) {
            // An empty batch passes Long.MAX_VALUE and 0 as the position instead of a real inbox
            // id and time.
            MessageCompleteManager.INSTANCE.continueCompleteMessages(Long.MAX_VALUE, 0);
        } else {
            SDPArriveMessage last = messages.get(messages.size() - 1);
            // The next fetch continues from the last message of this batch, whose inbox id and
            // time mark the position reached.
            MessageCompleteManager.INSTANCE.continueCompleteMessages(last.getInboxMsgId(), last.getTime());
        }
    }

    private static void onMessage(SDPMessageImpl message) {
        SDPMessageImpl concrete = IMSDKMessageUtils.getConcreteMessage(message);
        // getConcreteMessage returns null for content it cannot map to a message type. Such a
        // message is still acknowledged and recorded in the inbox with a reason.
        if (concrete == null) {
            IMSDKMessageUtils.ackAndAddToInbox(message, "undecodable message");
        } else {
            IMSDKMessageUtils.onMessageReceived(concrete);
        }
    }

    /**
     * 消息包内容为消息头与消息体（空行分隔）
     */
    private static SDPMessageImpl toMessage(SDPArriveMessage arrive, MessageOrigin origin) {
        // Null content is treated as empty. For "Content-Type: text/plain\r\n\r\nhi", the
        // separator index covers the header text, and the body starts four characters later at
        // "hi". Without a separator the headers are empty, and the whole content becomes the body.
        String content = arrive.getContent() == null ? "" : arrive.getContent();
        int index = content.indexOf("\r\n\r\n");
        Map<String, String> headers = IMSDKMessageUtils.getHeaderMap(index < 0 ? "" : content.substring(0, index));
        // When no Content-Type header is present, null is passed to the constructor.
        SDPMessageImpl message = new SDPMessageImpl(headers.get("Content-Type"));
        message.setRawMessage(index < 0 ? content : content.substring(index + 4));
        message.setHeaders(headers);
        message.setMsgId(arrive.getMsgId());
        message.setTime(arrive.getTime());
        message.setConversationId(arrive.getConversationId());
        message.setSender(arrive.getSenderUri());
        message.setInboxMsgId(arrive.getInboxMsgId());
        message.setMsgSeq(arrive.getMsgSeq());
        message.setPlatformType(arrive.getPlatformType());
        message.setQosFlag(arrive.getQosFlag());
        message.setRead(arrive.isRead());
        message.setEntityGroupType(EntityGroupType.getType(arrive.getConvType()));
        message.setMessageOrigin(origin);
        // Bit test: when FLAG_AT_ME is set in the packet flag, the message gets the at-me extra
        // value "true".
        if ((arrive.getFlag() & ConversationExt_At.FLAG_AT_ME) != 0) {
            message.addToExtraValueMap(ConversationExt_At.KEY_AT_ME, "true");
        }
        return message;
    }

    public void ackMessage(String conversationId, long inboxMsgId) {
        IMConnection.ack(conversationId, inboxMsgId);
    }

    /**
     * 把会话标为已读到此消息
     */
    public void markReadConvMessage(SDPMessageImpl message) {
        IMConnection.markRead(message.getConversationId(), message.getMsgId());
    }

    public void getInboxMessage(long startInboxId, int count) {
        IMConnection.getInboxMessage(startInboxId, count);
    }

    /**
     * 通知发送者：阅后即焚消息已焚烧
     */
    public void burnMessage(SDPMessageImpl message) {
        // The burn notice carries the original message's time and conversation, and it is packed
        // before sending.
        ControlMessage_Burn burn = new ControlMessage_Burn();
        burn.setMessageTime(message.getTime());
        burn.setConversationId(message.getConversationId());
        burn.packMessage();
        IMConnection.send(burn);
    }

    /**
     * 查询自己在各端的登录情况，结果经QuerySelfLoginDetailSubject发布
     */
    public List<LoginDetailInfo> querySelfLoginDetail() {
        List<LoginDetailInfo> infoList = new ArrayList<LoginDetailInfo>();
        for (LoginDetailItem item : IMConnection.getLoginDetails()) {
            // The version is "" when either the login detail or its device info is missing.
            String version = item.getLoginDetail() == null || item.getLoginDetail().getDeviceInfo() == null ? ""
                    : item.getLoginDetail().getDeviceInfo().getVersion();
            LoginDetailInfo info = new LoginDetailInfo(Platform.getType(item.getPlatform()), version);
            // Device name, login time and address are filled only when a login detail exists. The
            // device name is "" when device info is missing.
            if (item.getLoginDetail() != null) {
                info.deviceName = item.getLoginDetail().getDeviceInfo() == null ? "" : item.getLoginDetail().getDeviceInfo().getDeviceName();
                info.loginTime = item.getLoginDetail().getLoginTime();
                info.loginAddress = item.getLoginDetail().getLoginAddr();
            }
            infoList.add(info);
        }
        // The list is both published to subscribers and returned to the caller.
        QuerySelfLoginDetailSubject.INSTANCE.onQuerySelfLoginInfoResult(infoList);
        return infoList;
    }
}
