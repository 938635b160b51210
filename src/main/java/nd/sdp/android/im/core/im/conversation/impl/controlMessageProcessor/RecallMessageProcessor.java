/*
 * Applies a recall control message to the conversation's local message with the same time: marks
 * it recalled, lowers the unread count and drops its @ entry if it was unread, and queues database
 * writes. The writes go to DbActionExecutor keyed by the control message's local id, while the
 * in-memory conversation and the dispatcher listeners are told about the recall straight away.
 */
package nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.interfaces.IControlMessageProcessor;
import nd.sdp.android.im.core.im.dbAction.DbActionExecutor;
import nd.sdp.android.im.core.im.dbAction.impl.DeleteMessagePictureKeyAction;
import nd.sdp.android.im.core.im.dbAction.impl.SaveMessageAction;
import nd.sdp.android.im.core.im.dbAction.impl.UpdateConversationAction;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Recall;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class RecallMessageProcessor implements IControlMessageProcessor {
    @Override
    public boolean processControlMessage(final ISDPMessage pMessage, ConversationImpl conversationImpl) {
        if (pMessage == null || conversationImpl == null){
            return false;
        }

        ControlMessage_Recall message = (ControlMessage_Recall)pMessage;

        // The target is matched by conversation id and exact message time.
        SDPMessageImpl msg = MessageDbOperator.getMessageByTime(conversationImpl.getConversationId(), message.getMessageTime());
        if (msg == null){
            // Unknown message: the control message is still treated as handled.
            return true;
        }

        msg.setRecallFlag(RecallFlag.RECALL_RECEIVED.getValue());

        // Only an unread message still counts toward the unread total, so only then is the count
        // lowered by one and the message marked read, which keeps a repeated recall from lowering
        // it twice.
        boolean needFixUnread = !msg.isRead();
        if (needFixUnread) {
            //修改会话的未读数.
            conversationImpl.getBean().addUnreadCount(-1);
            UpdateConversationAction updateConversationAction = new UpdateConversationAction(conversationImpl, false);
            DbActionExecutor.INSTANCE.addAction(pMessage.getLocalMsgID(), updateConversationAction);
            msg.setRead(true);

            //删除撤回当前消息@
            IConversationExt_At at = conversationImpl.getExtraInfo(IConversationExt_At.class);
            if (at != null && at.isValid()) {
                ((ConversationExt_At)at).removeAtMsg(msg);
            }
        }

        // Queued after setRecallFlag and setRead so the stored row carries both changes.
        SaveMessageAction saveMessageAction = new SaveMessageAction(msg);
        DbActionExecutor.INSTANCE.addAction(pMessage.getLocalMsgID(), saveMessageAction);

        if (msg.isSavePictureKey()) {
            DeleteMessagePictureKeyAction deleteAction = new DeleteMessagePictureKeyAction(msg);
            DbActionExecutor.INSTANCE.addAction(pMessage.getLocalMsgID(), deleteAction);
        }

        conversationImpl.onMessageRecalled(msg);

        MessageDispatcher.instance.onMessageRecalled(msg);
        return true;
    }
}
