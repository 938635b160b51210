/*
 * In-memory list of the current user's conversations, backed by ConversationDbOperator. loadFromDb
 * fills it from storage, createNewConversation finds or adds one, and clear resets it along with
 * the synchronize factory on SDK stop. Lookups scan the list by id or by chatter URI and group
 * type. getPartnerReadCursorBatch queries the server for the partner read positions of
 * point-to-point conversations that have ids and stores them on those conversations.
 */
package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.sdk.impl.ConversationImpl_ChatRoom;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 当前用户的会话
 */
public class ConversationManager {
    /**
     * Copy-on-write, so lookups can scan it while other threads add or remove conversations.
     */
    private final List<ConversationImpl> mConversations = new CopyOnWriteArrayList<ConversationImpl>();
    /**
     * Volatile because clear swaps in a new factory that other threads must see.
     */
    private volatile ConversationSynchronizeFactory mSynchronizeFactory = new ConversationSynchronizeFactory();

    /**
     * 读入库中的会话
     */
    public void loadFromDb() {
        // Cleared first, so loading again replaces the list and does not duplicate it.
        mConversations.clear();
        for (ConversationBean bean : ConversationDbOperator.getAll()) {
            mConversations.add(create(bean));
        }
    }

    /**
     * 从服务端同步群组与公众号会话
     */
    public void synchronize() {
        // Only group and public number conversations are synchronized; an entity with no
        // synchronizer is skipped.
        for (MessageEntity entity : new MessageEntity[]{MessageEntity.GROUP, MessageEntity.PUBLIC_NUMBER}) {
            IConversationSynchronize synchronize = mSynchronizeFactory.getSynchronizeInterface(entity);
            if (synchronize != null) {
                synchronize.synchronize();
            }
        }
    }

    public IConversationSynchronize getSynchronize(MessageEntity entity) {
        return mSynchronizeFactory.getSynchronizeInterface(entity);
    }

    public IConversation getConversation(String conversationId) {
        // Empty ids match nothing, so a point-to-point conversation still waiting for its id
        // cannot be found by id.
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        for (ConversationImpl conversation : mConversations) {
            if (conversationId.equals(conversation.getConversationId())) {
                return conversation;
            }
        }
        return null;
    }

    public IConversation getConversationByUri(String uri) {
        return getConversationByUri(uri, EntityGroupType.P2P);
    }

    public IConversation getConversationByUri(String uri, EntityGroupType type) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        for (ConversationImpl conversation : mConversations) {
            // Both URI and group type must match, so the same URI can have separate conversations
            // of different types.
            if (uri.equals(conversation.getChatterURI()) && conversation.getEntityGroupType() == type) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * 新建会话（已有同id或同对方的会话时返回该会话）
     *
     * @param conversationId 会话id，未知时为null（点对点会话稍后从服务端取得）
     * @return 会话，id与对方都没有时为null
     */
    public IConversation createNewConversation(String conversationId, String uri, EntityGroupType type, MessageEntity entity) {
        // At least one of id or URI is needed to find or create a conversation.
        if (TextUtils.isEmpty(conversationId) && TextUtils.isEmpty(uri)) {
            return null;
        }
        IConversation conversation = getConversation(conversationId);
        if (conversation == null) {
            conversation = getConversationByUri(uri, type);
        }
        if (conversation != null) {
            // An existing point-to-point conversation is given the supplied id, which it takes
            // only if it has none yet.
            if (conversation instanceof ConversationImpl_P2P && !TextUtils.isEmpty(conversationId)) {
                ((ConversationImpl_P2P) conversation).notifyGetConversationIdResult(conversationId);
            }
            return conversation;
        }
        ConversationBean bean = new ConversationBean(conversationId, uri, type, entity);
        ConversationImpl created = create(bean);
        mConversations.add(created);
        // With a null id this write is skipped, so the new conversation is saved only once its id
        // arrives.
        ConversationDbOperator.saveOrUpdate(bean);
        return created;
    }

    public void removeConversation(String conversationId) {
        // Removes from memory only; deleteConversationFromDb removes the stored row separately.
        IConversation conversation = getConversation(conversationId);
        if (conversation != null) {
            mConversations.remove(conversation);
        }
    }

    public void deleteConversationFromDb(String conversationId) {
        ConversationDbOperator.delete(conversationId);
    }

    public List<IConversation> getAllConversations() {
        // Returns a snapshot copy, so callers can change it freely.
        return new ArrayList<IConversation>(mConversations);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class ReadCursorList {
        @JsonProperty("items")
        public List<ConvReadCursor> items;
    }

    /**
     * 向服务端取各点对点会话对方的已读位置，记入会话（消息补齐结束后在工作线程调用）
     */
    public void getPartnerReadCursorBatch() {
        List<String> conversationIds = new ArrayList<String>();
        for (ConversationImpl conversation : mConversations) {
            // Only point-to-point conversations that already have an id are queried.
            if (conversation instanceof ConversationImpl_P2P && conversation.getConversationId() != null) {
                conversationIds.add(conversation.getConversationId());
            }
        }
        // With none to query, no request is sent.
        if (conversationIds.isEmpty()) {
            return;
        }
        try {
            ClientResource cr = new ClientResource(EnvironmentConfig.getEntityGroupUrl() + "/conversations/read_cursors/actions/query");
            ClientResourceTool.addContactHeader(cr);
            // The body is a single "convid" key holding the list of ids.
            ReadCursorList list = cr.post(Collections.singletonMap("convid", conversationIds), ReadCursorList.class);
            if (list != null && list.items != null) {
                for (ConvReadCursor cursor : list.items) {
                    // Cursors for conversations no longer held in memory are ignored.
                    IConversation conversation = getConversation(cursor.conversationId);
                    if (conversation instanceof ConversationImpl_P2P) {
                        ((ConversationImpl_P2P) conversation).setPartnerReadCursor(cursor.lastReadMsgId);
                    }
                }
            }
        } catch (ResourceException e) {
            // A failed request is only logged; existing read cursors stay as they were.
            Logger.e("ConversationManager", "getPartnerReadCursorBatch fail:" + e.getMessage());
        }
    }

    /**
     * SDK停止时清除会话，同步状态也重新开始
     */
    public void clear() {
        mConversations.clear();
        // A new factory drops any synchronize state kept from the previous session.
        mSynchronizeFactory = new ConversationSynchronizeFactory();
    }

    /**
     * The subclass is chosen by group type: P2P gets point-to-point handling, CHATROOM the chat
     * room class, and every other type the base conversation.
     */
    private static ConversationImpl create(ConversationBean bean) {
        if (bean.getEntityGroupType() == EntityGroupType.P2P) {
            return new ConversationImpl_P2P(bean);
        }
        if (bean.getEntityGroupType() == EntityGroupType.CHATROOM) {
            return new ConversationImpl_ChatRoom(bean);
        }
        return new ConversationImpl(bean);
    }
}
