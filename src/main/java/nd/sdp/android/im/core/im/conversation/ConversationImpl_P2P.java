/*
 * Point-to-point conversation that can exist before the server has given it an id. Messages sent
 * while the id is null are queued, and each such send asks the server for the id.
 * notifyGetConversationIdResult then stores the id, sends or fails the queued messages, and
 * broadcasts the new id. It also keeps the partner's read position, which ConversationManager
 * fills in.
 */
package nd.sdp.android.im.core.im.conversation;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 点对点会话：会话id可能在创建后才从服务端取得
 */
public class ConversationImpl_P2P extends ConversationImpl implements IConversation_P2P {
    /**
     * 会话id取得前发送的消息：取得后发出，取不到时置为发送失败
     */
    private final List<ISDPMessage> mWaitingMessages = new ArrayList<ISDPMessage>();
    /**
     * 对方已读到的消息id
     */
    private volatile long mPartnerReadCursor;

    public ConversationImpl_P2P(ConversationBean bean) {
        super(bean);
    }

    @Override
    public String getServerConversationId() {
        return mBean.getConversationId();
    }

    @Override
    public void sendMessage(ISDPMessage message) {
        // The check and the enqueue share one lock, so a result arriving at the same time cannot
        // drain the queue between them and strand the message.
        synchronized (this) {
            if (mBean.getConversationId() == null) {
                mWaitingMessages.add(message);
                // Each send made while the id is missing issues another server request; duplicate
                // results are dropped later by the null check on the id.
                ConversationRequester.getConversationByEntityFromServer(getChatterURI(), getMessageEntity());
                return;
            }
        }
        super.sendMessage(message);
    }

    public long getPartnerReadCursor() {
        return mPartnerReadCursor;
    }

    public void setPartnerReadCursor(long partnerReadCursor) {
        mPartnerReadCursor = partnerReadCursor;
    }

    /**
     * 服务端会话id的请求结果；退出登录（SDK停止，库已关闭）后才到的结果丢弃
     *
     * @param conversationId 会话id，请求失败时为null
     */
    public void notifyGetConversationIdResult(String conversationId) {
        // Locking on the instance holder keeps this from running while the SDK stop is under way,
        // so nothing writes to a closed database.
        synchronized (IMSDKInstanceHolder.INSTANCE) {
            if (IMSDKInstanceHolder.INSTANCE.isStarted()) {
                onGetConversationIdResult(conversationId);
            }
        }
    }

    /**
     * 取得id时广播ACTION_GET_CONVERSATION_ID，聊天界面随即载入会话
     */
    private void onGetConversationIdResult(String conversationId) {
        List<ISDPMessage> waiting;
        boolean got;
        synchronized (this) {
            // Only the first non-empty id is taken; a later or empty result leaves the stored id
            // unchanged.
            got = !TextUtils.isEmpty(conversationId) && mBean.getConversationId() == null;
            if (got) {
                mBean.setConversationId(conversationId);
                ConversationDbOperator.saveOrUpdate(mBean);
            }
            waiting = new ArrayList<ISDPMessage>(mWaitingMessages);
            // The queue is copied and cleared under the lock, but sending happens outside it so
            // network work does not hold the lock.
            mWaitingMessages.clear();
        }
        for (ISDPMessage message : waiting) {
            // If no id was obtained, every queued message is marked SEND_FAIL; it is not kept for
            // a later try.
            if (mBean.getConversationId() == null) {
                IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, (SDPMessageImpl) message, this);
            } else {
                // Calls the base send directly to skip this class's queueing check, since the id
                // is now known.
                super.sendMessage(message);
            }
        }
        // The broadcast goes out only when this call set the id, not for duplicate or failed
        // results.
        if (got) {
            IMSDKGlobalVariable.getContext().sendBroadcast(new Intent("ACTION_GET_CONVERSATION_ID")
                    .putExtra("RESULT_CONTACT_ID", getChatterURI()).putExtra("RESULT_CONVERSATION_ID", conversationId));
        }
    }
}
