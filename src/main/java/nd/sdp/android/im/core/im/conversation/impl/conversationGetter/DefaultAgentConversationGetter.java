/*
 * Returns the local P2P conversation for an agent uri, creating it with no conversation id when
 * absent, and starts a background fetch of the server id whenever the P2P conversation lacks one.
 * Subclasses fix the uri and the entity by overriding getConversation and getMessageEntity.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationRequester;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class DefaultAgentConversationGetter implements IConversationGetter {
    @Override
    public IConversation getConversation(String uri) {
        if (uri == null) {
            return null;
        }

        return doGetConversation(uri);
    }

    /**
     * Returns at once; the server id is filled in later by ConversationRequester, so the caller
     * may get a conversation whose server id is still null.
     */
    protected IConversation doGetConversation(String uri) {
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(uri);
        if (conversation == null) {
            conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(null, uri, EntityGroupType.P2P, getMessageEntity());
        }

        if (conversation instanceof IConversation_P2P) {
            IConversation_P2P p2p = (IConversation_P2P) conversation;
            if (null  == p2p.getServerConversationId()) {
                //从服务端获取会话id
                ConversationRequester.getConversationByEntityFromServer(uri, getMessageEntity());
            }
        }

        return conversation;
    }

    protected MessageEntity getMessageEntity() {
        return MessageEntity.APP_AGENT;
    }
}
