/*
 * Receives friend-agent messages with person-message handling, creating new conversations as P2P
 * with the FRIEND_AGENT entity.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class FriendAgentMessageReceiver extends PersonMessageReceiver {

    public FriendAgentMessageReceiver() {
        mMessageEntity = MessageEntity.FRIEND_AGENT;
        mEntityGroupType = EntityGroupType.P2P;
    }

}
