/*
 * Finds a group conversation by uri, or creates it from the locally cached group whose gid is the
 * uri read as a number; nothing is fetched from the server, so a group that is not cached or has
 * no convid yields null.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import android.text.TextUtils;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class GroupConversationGetter implements IConversationGetter {
    @Override
    public IConversation getConversation(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        // The lookup is limited to conversations of the GROUP entity type.
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(uri, EntityGroupType.GROUP);
        if (conversation == null) {
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(StringUtils.getLong(uri));
            // A conversation is only created with a known convid; otherwise null is returned and a
            // later call can try again.
            if (group != null && !TextUtils.isEmpty(group.getConvid())) {
                conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(group.getConvid(), uri, EntityGroupType.GROUP, MessageEntity.GROUP);
            }
        }

        return conversation;
    }
}
