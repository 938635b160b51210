/*
 * Returns the single file-assistant conversation, which always uses the fixed uri 281474976720003
 * and ignores the uri argument; it is created locally without an id when absent, and a background
 * fetch of the server id starts while the P2P conversation lacks one.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.conversation.ConversationRequester;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class FileAssistantConversationGetter implements IConversationGetter {

    @Override
    public IConversation getConversation(String uri) {
        ConversationManager manager = IMSDKInstanceHolder.INSTANCE.getConversationManager();
        IConversation conversation = manager.getConversationByUri("281474976720003");
        if (conversation == null) {
            // Created with a null conversation id; the id comes from the request started below.
            conversation = manager.createNewConversation(null, "281474976720003",
                    EntityGroupType.P2P, MessageEntity.FILE_ASSISTANT);
        }

        if (conversation instanceof IConversation_P2P) {
            IConversation_P2P p2p = (IConversation_P2P) conversation;
            // Each call repeats the request until the id is set; ConversationRequester skips it
            // while an equal one is running.
            if (null  == p2p.getServerConversationId()) {
                //从服务端获取会话id
                ConversationRequester.getConversationByEntityFromServer("281474976720003", MessageEntity.FILE_ASSISTANT);
            }
        }

        return conversation;
    }


}
