/*
 * Maps a message entity to its conversation synchronizer; GROUP and PUBLIC_NUMBER each get one
 * instance built in the constructor and shared by every later lookup.
 */
package nd.sdp.android.im.core.im.conversation;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.PspConversationSynchronize;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ConversationSynchronizeFactory {
    private ConcurrentHashMap<MessageEntity, IConversationSynchronize> mMap =
            new ConcurrentHashMap<MessageEntity, IConversationSynchronize>();

    public ConversationSynchronizeFactory() {
        mMap.put(MessageEntity.GROUP, new GroupConversationSynchronize());
        mMap.put(MessageEntity.PUBLIC_NUMBER, new PspConversationSynchronize());
    }

    public IConversationSynchronize getSynchronizeInterface(MessageEntity messageEntity) {
        // A null entity, or any entity without an entry, gives null, so callers must handle a
        // missing synchronizer.
        return messageEntity == null ? null : mMap.get(messageEntity);
    }
}
