/*
 * Gets the conversation with a public account by uri, or creates it from the locally known account
 * details when they carry a conversation id; it starts no server request, so an unknown account
 * yields null.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import android.text.TextUtils;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PspConversationGetter implements IConversationGetter {
    @Override
    public IConversation getConversation(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(uri);
        if (conversation == null) {
            OfficialAccountDetail pspInfo = OfficialAccountWrapper.getOfficialAccountByUri(uri);
            // Both the account and its conv_id must exist; an account without one gives null
            // rather than a conversation with no id.
            if (pspInfo != null && pspInfo.getConv_id() != null) {
                conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(pspInfo.getConv_id(), uri, EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
            }
        }

        return conversation;
    }
}
