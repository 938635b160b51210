/*
 * Snapshot of a conversation for the recent list, taken in the constructor: last message, unread
 * count and a sort time. The unread count is replayed from the snapshot, the name comes live from
 * the contact cache, and the summary comes from the IContentSupplier registered for the last
 * message's content type. isContentSame compares two snapshots field by field.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.app.factory.women.voice.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 会话在读取时的状态：名字取自联系人缓存，摘要由最后一条消息的内容类型对应的IContentSupplier给出
 */
public class RecentConversation implements IRecentConversation {
    private final IConversation mConversation;
    private final ISDPMessage mLastMessage;
    private final int mUnreadCount;
    private final long mTime;

    /**
     * 需在工作线程创建（读取最后一条消息）
     */
    public RecentConversation(IConversation conversation) {
        mConversation = conversation;
        mLastMessage = conversation.getLastMessage();
        mUnreadCount = conversation.getUnreadMessageCount();
        // The later of the conversation's recorded time and its last message's time: 1000 and 1200
        // give 1200; with no last message the conversation's time is used alone.
        mTime = Math.max(conversation.getLastMsgTime(), mLastMessage == null ? 0 : mLastMessage.getTime());
    }

    /**
     * @return 会话是否有消息可显示
     */
    public boolean hasMessage() {
        return mLastMessage != null;
    }

    @Override
    public String getConversationId() {
        return mConversation.getConversationId();
    }

    @Override
    public long getTime() {
        return mTime;
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        return Observable.just(mUnreadCount);
    }

    @Override
    public Observable<CharSequence> getName() {
        return ContactCacheManagerProxy.getInstance().getDisplayName(getCacheType(mConversation.getMessageEntity()),
                mConversation.getChatterURI());
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContent(Context context) {
        if (mLastMessage == null) {
            // With no last message the summary is empty, paired with true.
            return Observable.just(Pair.create(true, (CharSequence) ""));
        }
        // Passed to the supplier as the emotion size for the summary text.
        int emotionSize = context.getResources().getDimensionPixelSize(R.dimen.im_chat_recent_content_size);
        return MessageUtils.getContentSupplier(mLastMessage.getContentType())
                .getContentForRecentConversationObservable(context, mLastMessage, emotionSize);
    }

    @Override
    public boolean isContentSame(IRecentConversation other) {
        if (!(other instanceof RecentConversation)) {
            return false;
        }
        RecentConversation conversation = (RecentConversation) other;
        // Equal only when time, unread count, last message local ID and recall flag all match, so
        // a recall alone changes the row; two snapshots with no last message compare on time and
        // count, and any other implementation is never equal.
        return mTime == conversation.mTime && mUnreadCount == conversation.mUnreadCount
                && (mLastMessage == null ? conversation.mLastMessage == null : conversation.mLastMessage != null
                && TextUtils.equals(mLastMessage.getLocalMsgID(), conversation.mLastMessage.getLocalMsgID())
                && mLastMessage.getRecallFlag() == conversation.mLastMessage.getRecallFlag());
    }

    /**
     * Maps the conversation's entity to a contact-cache type; any entity other than person, group
     * or public number is looked up as an agent.
     */
    private static ContactCacheType getCacheType(MessageEntity entity) {
        switch (entity) {
            case PERSON:
                return ContactCacheType.USER;
            case GROUP:
                return ContactCacheType.GROUP;
            case PUBLIC_NUMBER:
                return ContactCacheType.PSP;
            default:
                return ContactCacheType.AGENT;
        }
    }
}
