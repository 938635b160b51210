/*
 * Runtime conversation wrapping a ConversationBean. Incoming messages either go to a control
 * processor or update the unread count, the last time and the @ tracking, with a database write
 * queued under the message's id. Outgoing messages are stamped with conversation, sender, read
 * flag, a temporary negative id and a time, then routed to a sender chosen by content type.
 * Deletion, reading and last-message queries go straight to MessageDbOperator, and read-state
 * changes are saved through ConversationDbOperator.
 */
package nd.sdp.android.im.core.im.conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor.BurnMessageProcessor;
import nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor.ForceOfflineMessageProcessor;
import nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor.RecallMessageProcessor;
import nd.sdp.android.im.core.im.conversation.interfaces.IControlMessageProcessor;
import nd.sdp.android.im.core.im.dbAction.DbActionExecutor;
import nd.sdp.android.im.core.im.dbAction.impl.UpdateConversationAction;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageBurn.MessageBurner;
import nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServer;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServerResponse;
import nd.sdp.android.im.core.im.messageSender.MessageSenderFactory;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 会话
 */
public class ConversationImpl implements IConversation {
    /**
     * Shared by all conversations; only recall, burn and force-offline control messages have
     * processors here.
     */
    private static final Map<ControlType, IControlMessageProcessor> sControlProcessors = new HashMap<ControlType, IControlMessageProcessor>();
    /**
     * 发送中的消息在收到服务端消息id前使用的临时id（负数，保证会话内msgId唯一）
     */
    private static final AtomicLong sLocalMsgId = new AtomicLong(-System.currentTimeMillis());

    static {
        sControlProcessors.put(ControlType.RECALL_MESSAGE, new RecallMessageProcessor());
        sControlProcessors.put(ControlType.BURN, new BurnMessageProcessor());
        sControlProcessors.put(ControlType.FORCE_OFF_LINE, new ForceOfflineMessageProcessor());
    }

    protected final ConversationBean mBean;
    private final ConversationExt_At mExtAt = new ConversationExt_At();
    /**
     * 最近发出的上传到服务器请求，应答失败时置为发送失败
     */
    private SDPMessageImpl mUploadToServer;

    public ConversationImpl(ConversationBean bean) {
        mBean = bean;
    }

    public ConversationBean getBean() {
        return mBean;
    }

    /**
     * 收到消息：控制消息交给其处理器，其他消息更新会话（与消息同一批存库）
     */
    public void onMessageReceived(SDPMessageImpl message) {
        if (message instanceof ControlMessage_UploadToServerResponse && mUploadToServer != null
                && ((ControlMessage_UploadToServerResponse) message).getErrorCode() != 0) {
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, mUploadToServer, this);
        }
        if (message instanceof ControlMessageImpl) {
            // Control types without a processor reach observers like ordinary messages.
            IControlMessageProcessor processor = sControlProcessors.get(((ControlMessageImpl) message).getControlType());
            if (processor == null) {
                MessageDispatcher.instance.onMessageReceived(message, this);
            } else {
                processor.processControlMessage(message, this);
            }
            // Control messages return here, so they never change the unread count, the last time
            // or the @ tracking.
            return;
        }
        // The time only moves forward, so a late-arriving older message does not move the
        // conversation's last time back.
        if (message.getTime() > mBean.getLastMsgTime()) {
            mBean.setLastMsgTime(message.getTime());
        }
        if (!message.isRead()) {
            mBean.addUnreadCount(1);
        }
        mExtAt.onMessageReceived(message);
        // Keyed by the message's local id, so the conversation update is queued alongside that
        // message's own database work.
        DbActionExecutor.INSTANCE.addAction(message.getLocalMsgID(), new UpdateConversationAction(this, true));
    }

    public void onMessageRecalled(SDPMessageImpl message) {
        getMessageBurner().remove(message.getLocalMsgID());
    }

    @Override
    public void sendMessage(ISDPMessage message) {
        SDPMessageImpl sdpMessage = (SDPMessageImpl) message;
        sdpMessage.setConversationId(getConversationId());
        sdpMessage.setSender(IMSDKGlobalVariable.getCurrentUri());
        sdpMessage.setEntityGroupType(mBean.getEntityGroupType());
        // Own messages are marked read, so they never add to the unread count.
        sdpMessage.setRead(true);
        if (sdpMessage.getMsgId() == 0) {
            // An id already set, for example on a resend, is kept; only 0 gets a temporary id.
            sdpMessage.setMsgId(sLocalMsgId.decrementAndGet());
        }
        if (sdpMessage.getTime() == 0) {
            // Seconds go in the upper 32 bits and the lower 32 bits are zero: 1000 seconds gives
            // 1000 × 2^32 = 4294967296000.
            sdpMessage.setTime((System.currentTimeMillis() / 1000) << 32);
        }
        if (sdpMessage instanceof ControlMessage_UploadToServer) {
            mUploadToServer = sdpMessage;
        }
        String senderKey = sdpMessage.getContentType();
        if (sdpMessage instanceof ControlMessageImpl) {
            // Control messages get their control type added, so each control type can have its own
            // sender: the content type, "_", then the control type's toString.
            senderKey = senderKey + "_" + ((ControlMessageImpl) sdpMessage).getControlType().toString();
        }
        MessageSenderFactory.INSTANCE.getMessageSender(senderKey).sendMessage(sdpMessage, this);
    }

    @Override
    public boolean deleteMessage(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        // The burner entry is removed and observers are notified whether or not the database
        // delete succeeded; only the return value shows that result.
        boolean deleted = MessageDbOperator.deleteMessage(message);
        getMessageBurner().remove(message.getLocalMsgID());
        MessageDispatcher.instance.onMessageDeleted(message);
        return deleted;
    }

    @Override
    public List<ISDPMessage> getLocalMessagesBefore(long time, int count) {
        return MessageDbOperator.getMessages(getConversationId(), time, count);
    }

    /**
     * 删除库中的消息，会话不再有未读与最后消息
     */
    @Override
    public void deleteAllMessages() {
        MessageDbOperator.deleteMessages(getConversationId());
        // Only the unread count and @ tracking are reset; the stored last message time stays as it
        // was.
        mBean.setUnreadCount(0);
        mExtAt.clear();
        ConversationDbOperator.saveOrUpdate(mBean);
    }

    @Override
    public MessageBurner getMessageBurner() {
        return MessageBurnerFactory.INSTANCE.getMessageBurner(getConversationId());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getExtraInfo(Class<T> clazz) {
        // Only the @ extension is supported; any other class gives null.
        if (clazz == IConversationExt_At.class) {
            return (T) mExtAt;
        }
        return null;
    }

    @Override
    public String getConversationId() {
        return mBean.getConversationId();
    }

    @Override
    public String getChatterURI() {
        return mBean.getChatterUri();
    }

    @Override
    public EntityGroupType getEntityGroupType() {
        return mBean.getEntityGroupType();
    }

    @Override
    public MessageEntity getMessageEntity() {
        return mBean.getMessageEntity();
    }

    @Override
    public int getUnreadMessageCount() {
        return mBean.getUnreadCount();
    }

    @Override
    public int getEntityGroupTypeValue() {
        return mBean.getEntityGroupType().getValue();
    }

    @Override
    public long getLastMsgTime() {
        return mBean.getLastMsgTime();
    }

    @Override
    public ISDPMessage getLastMessage() {
        return MessageDbOperator.getLastMessage(getConversationId());
    }

    /**
     * 未读数清零，库中消息标为已读，并告知服务端已读到最后一条
     */
    @Override
    public void markAllMessagesAsRead() {
        mBean.setUnreadCount(0);
        // Memory and the conversation row are updated before message rows, so the unread count is
        // zero even if marking the messages fails.
        mExtAt.clear();
        ConversationDbOperator.saveOrUpdate(mBean);
        MessageDbOperator.markAllRead(getConversationId());
        SDPMessageImpl last = MessageDbOperator.getLastMessage(getConversationId());
        // An empty conversation has no last message, so no read position is sent to the server.
        if (last != null) {
            IMSDKInstanceHolder.INSTANCE.getCoreOperator().markReadConvMessage(last);
        }
    }
}
