/*
 * Handles one incoming message for a conversation. It finds the conversation when none is passed
 * in, then queues database actions under the message's local id in the shared DbActionExecutor. It
 * passes the message to the conversation, runs the queued actions, and notifies listeners only if
 * they succeed. The ack is sent last. Subclasses supply the conversation lookup and set the entity
 * and group type used when a new conversation is created.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.dbAction.DbActionExecutor;
import nd.sdp.android.im.core.im.dbAction.impl.SaveInboxItemAction;
import nd.sdp.android.im.core.im.dbAction.impl.SaveMessageAction;
import nd.sdp.android.im.core.im.dbAction.impl.SaveMessagePictureKeyAction;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxItem;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public abstract class AbstractMessageReceiver implements IMessageReceiver {
    /**
     * Set by subclass constructors and read only by createNewConversation, so they must be
     * assigned before any conversation is created.
     */
    protected MessageEntity mMessageEntity;
    protected EntityGroupType mEntityGroupType;

    @Override
    public boolean onReceiveMessage(SDPMessageImpl sdpMessage, IConversation conversation) {
        // Every path through this method returns true, including a null message and a conversation
        // that cannot be resolved.
        if (sdpMessage != null) {
            if (conversation == null) {
                conversation = getConversation(sdpMessage);
                // When no conversation can be found, the message is dropped before any action is
                // queued or any ack is sent.
                if (conversation == null) {
                    return true;
                }
            }
            //先登记db操作，放入会话缓存后执行db操作，成功后通知消息回调
            String tag = sdpMessage.getLocalMsgID();
            // An inbox item is recorded only for a positive inbox id; a zero or negative id skips
            // inbox bookkeeping.
            if (sdpMessage.getInboxMsgId() > 0) {
                InboxItem inboxItem = new InboxItem();
                // Keeps only the upper 32 bits of the message time; for example, a time of
                // 0x0000000500000007 stores 5.
                inboxItem.setMsgTime(sdpMessage.getTime() >> 32);
                inboxItem.setInboxId(sdpMessage.getInboxMsgId());
                inboxItem.setTag("normal message");
                SaveInboxItemAction saveInboxItemAction = new SaveInboxItemAction(inboxItem);
                DbActionExecutor.INSTANCE.addAction(tag, saveInboxItemAction);
            }

            if (sdpMessage.isSaveDb()) {
                String abandonCondition = AbandonConditionBuilder.getAbandonString(sdpMessage);
                // For an abandoned message, the actions already queued under the tag (at most the
                // inbox item) still run and the message is acked. The conversation and listeners
                // never see it.
                if (MessageDbOperator.isAbandon(abandonCondition)) {
                    Logger.w("abandon message", "[message msgId =" + sdpMessage.getMsgId()
                            + ",replaceId = " + sdpMessage.getReplaceId()
                            + ",time =" + sdpMessage.getTime() + "]");
                    DbActionExecutor.INSTANCE.executeAction(tag);
                    IMAckPoster.INSTANCE.ackMessage(sdpMessage);
                    return true;
                }

                // Catches the echo of a message sent from this account with a positive sequence
                // number, so it is matched against the local copy instead of being saved twice.
                if (sdpMessage.isFromSelf() &&
                        sdpMessage.getPlatformType() == 3 &&
                        sdpMessage.getMsgSeq() > 0L) {
                    SDPMessageImpl localMsg = MessageDbOperator.getMessageByMsgSeq(sdpMessage.getConversationId(), sdpMessage.getMsgSeq());
                    if (localMsg != null) {
                        MessageStatus localStatus = localMsg.getStatus();
                        // Only a local copy still sending or failed is promoted to success with
                        // the server's time and id; a copy in any other state is left as is.
                        if (localStatus == MessageStatus.SEND_SENDING || localStatus == MessageStatus.SEND_FAIL) {
                            localMsg.setTime(sdpMessage.getTime());
                            localMsg.setMsgId(sdpMessage.getMsgId());
                            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SUCCESS, localMsg, (ConversationImpl) conversation);
                            _IMManager.instance.getCoreOperator().markReadConvMessage(sdpMessage);
                        }
                        IMSDKMessageUtils.ackAndAddToInbox(sdpMessage, "exist local message on " + getClass().getSimpleName());
                        // This empties the whole executor rather than running the actions under
                        // this tag, so the queued inbox item is discarded rather than saved.
                        DbActionExecutor.INSTANCE.clear();
                        return true;
                    }
                }

                SaveMessageAction saveMessageAction = new SaveMessageAction(sdpMessage);
                DbActionExecutor.INSTANCE.addAction(tag, saveMessageAction);
            }

            if (sdpMessage.isSavePictureKey()) {
                SaveMessagePictureKeyAction saveMessagePictureKeyAction = new SaveMessagePictureKeyAction(sdpMessage);
                DbActionExecutor.INSTANCE.addAction(tag, saveMessagePictureKeyAction);
            }

            ((ConversationImpl) conversation).onMessageReceived(sdpMessage);
            //回执在dbaction之后
            if (DbActionExecutor.INSTANCE.executeAction(tag)) {
                // Listeners hear about the message only when every action queued under the tag
                // succeeded; the conversation cache was already updated above either way.
                MessageDispatcher.instance.onMessageReceived(sdpMessage, conversation);
            }
            // The ack is sent after the database actions whether or not they succeeded.
            IMAckPoster.INSTANCE.ackMessage(sdpMessage);
        }

        return true;
    }

    /**
     * 获取会话
     *
     * @param sdpMessage 会话对应的SDK层消息
     * @return 会话对象
     */
    protected abstract IConversation getConversation(SDPMessageImpl sdpMessage);

    /**
     * 创建新会话
     *
     * @param conversationId 会话ID
     * @param uid            发送者
     * @return 新会话对象
     */
    protected IConversation createNewConversation(String conversationId, String uid) {
        // Relies on mEntityGroupType and mMessageEntity having been set by the subclass
        // constructor.
        return IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .createNewConversation(conversationId, uid, mEntityGroupType, mMessageEntity);
    }
}
