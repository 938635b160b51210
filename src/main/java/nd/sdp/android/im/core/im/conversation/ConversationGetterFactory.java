/*
 * Picks the conversation getter for a message entity type. The map is filled once in the enum
 * constructor with one getter per listed entity, and lookups read it afterwards without changing
 * it. APP_AGENT shares the default agent getter rather than a dedicated one.
 */
package nd.sdp.android.im.core.im.conversation;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.conversation.impl.conversationGetter.DefaultAgentConversationGetter;
import nd.sdp.android.im.core.im.conversation.impl.conversationGetter.FileAssistantConversationGetter;
import nd.sdp.android.im.core.im.conversation.impl.conversationGetter.FriendAgentConversationGetter;
import nd.sdp.android.im.core.im.conversation.impl.conversationGetter.GroupAgentConversationGetter;
import nd.sdp.android.im.core.im.conversation.impl.conversationGetter.GroupConversationGetter;
import nd.sdp.android.im.core.im.conversation.impl.conversationGetter.PersonConversationGetter;
import nd.sdp.android.im.core.im.conversation.impl.conversationGetter.PspAgentConversationGetter;
import nd.sdp.android.im.core.im.conversation.impl.conversationGetter.PspConversationGetter;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 按实体类型取会话获取器
 */
public enum ConversationGetterFactory {
    INSTANCE;

    /**
     * A plain HashMap is enough here, since it is written only while the enum constant is built
     * and only read after that.
     */
    private final Map<MessageEntity, IConversationGetter> mGetterMap = new HashMap<MessageEntity, IConversationGetter>();

    ConversationGetterFactory() {
        mGetterMap.put(MessageEntity.PERSON, new PersonConversationGetter());
        mGetterMap.put(MessageEntity.GROUP, new GroupConversationGetter());
        mGetterMap.put(MessageEntity.PUBLIC_NUMBER, new PspConversationGetter());
        mGetterMap.put(MessageEntity.FRIEND_AGENT, new FriendAgentConversationGetter());
        mGetterMap.put(MessageEntity.GROUP_AGENT, new GroupAgentConversationGetter());
        mGetterMap.put(MessageEntity.PSP_AGENT, new PspAgentConversationGetter());
        mGetterMap.put(MessageEntity.FILE_ASSISTANT, new FileAssistantConversationGetter());
        mGetterMap.put(MessageEntity.APP_AGENT, new DefaultAgentConversationGetter());
    }

    public IConversationGetter getConversationGetter(MessageEntity entity) {
        // For an entity with no entry in the map this returns null, so callers must check.
        return mGetterMap.get(entity);
    }
}
