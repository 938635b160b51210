/*
 * Agent getter for group messages: always uses the fixed uri 281474976720001 whatever id is
 * passed, and tags a created conversation and the server request with GROUP_AGENT.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class GroupAgentConversationGetter extends DefaultAgentConversationGetter {
    @Override
    public IConversation getConversation(String id) {
        return doGetConversation("281474976720001");
    }

    @Override
    protected MessageEntity getMessageEntity() {
        return MessageEntity.GROUP_AGENT;
    }
}
