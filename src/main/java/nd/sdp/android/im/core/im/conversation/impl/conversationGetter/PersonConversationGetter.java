/*
 * Gets the P2P conversation with a person: first by uri, then by the conversation id the friend
 * list holds for that uri, and otherwise creates one. If the resulting P2P conversation has no
 * server id yet, a background request for it is started.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import android.text.TextUtils;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationRequester;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PersonConversationGetter implements IConversationGetter {
    @Override
    public IConversation getConversation(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(uri);
        // Set only when the uri lookup fails; it is also the id passed to createNewConversation
        // below, which may therefore be null.
        String convId = null;
        if (conversation == null) {
            convId = _IMManager.instance.getMyFriends().getConversationId(uri);
            conversation = _IMManager.instance.getConversation(convId);
        }

        if (conversation == null) {
            conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(convId, uri, EntityGroupType.P2P, MessageEntity.PERSON);
        }

        if (conversation instanceof IConversation_P2P) {
            IConversation_P2P p2p = (IConversation_P2P) conversation;
            if (null  == p2p.getServerConversationId()) {
                //从服务端获取会话id
                ConversationRequester.getConversationByEntityFromServer(uri, MessageEntity.PERSON);
            }
        }
        
        return conversation;
    }
}
