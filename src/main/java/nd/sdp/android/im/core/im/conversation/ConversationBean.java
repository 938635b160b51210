/*
 * Mutable row model for the conversation table: ids, chatter URI, group type, entity, unread count
 * and last message time. ConversationDbOperator writes and reads these fields, and
 * ConversationImpl updates the count and time as messages arrive or are read.
 */
package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 会话数据（存于会话表）
 */
public class ConversationBean {
    /**
     * May be null for a point-to-point conversation until the server id arrives; setConversationId
     * fills it in later.
     */
    private String mConversationId;
    private String mChatterUri;
    private EntityGroupType mEntityGroupType;
    private MessageEntity mMessageEntity;
    private int mUnreadCount;
    /**
     * Compared directly with message times, and only ever raised on receipt, so it uses the same
     * encoding as message time.
     */
    private long mLastMsgTime;

    public ConversationBean(String conversationId, String chatterUri, EntityGroupType entityGroupType,
                            MessageEntity messageEntity) {
        mConversationId = conversationId;
        mChatterUri = chatterUri;
        mEntityGroupType = entityGroupType;
        mMessageEntity = messageEntity;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public String getChatterUri() {
        return mChatterUri;
    }

    public EntityGroupType getEntityGroupType() {
        return mEntityGroupType;
    }

    public MessageEntity getMessageEntity() {
        return mMessageEntity;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }

    /**
     * 未读数加上count，不小于0
     */
    public void addUnreadCount(int count) {
        // Clamped at zero, so negative counts can lower the total without going below zero: 2 plus
        // -5 gives 0, not -3.
        mUnreadCount = Math.max(0, mUnreadCount + count);
    }

    public long getLastMsgTime() {
        return mLastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        mLastMsgTime = lastMsgTime;
    }
}
