/*
 * Sends a message straight through the core transport. The message is packed, marked SEND_SENDING
 * with listeners notified, then handed to the core operator; its real status is later read back
 * from the transport layer by its local message ID.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public class DefaultMessageSender implements IMessageSender {

    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversation) {
        message.packMessage();
        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, message, conversation);
        _IMManager.instance.getCoreOperator().sendMessage(message);
    }

    @Override
    public MessageStatus getRealStatus(SDPMessageImpl message) {
        // A null message has no local ID to look up, so it is reported as failed.
        if (message == null) {
            return MessageStatus.SEND_FAIL;
        }
        return MessageSenderUtils.getRealStatusFromTransportLayer(message.getLocalMsgID());
    }

}
