/*
 * Declares a lookup that returns a conversation for a peer uri.
 */
package nd.sdp.android.im.core.im.conversation.interfaces;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 按对方uri取（或新建）一类实体的会话
 */
public interface IConversationGetter {
    IConversation getConversation(String uri);
}
