/*
 * Sends transmit messages (BaseTransmitMessageImpl), which may carry a file. The message is packed
 * and its picture key saved. With no upload file it goes straight to the core operator. Otherwise
 * uploadMessage either sends it, if the upload is already done, or registers it as upload listener
 * and starts the upload. getRealStatus asks the conversation's upload manager first, so a file
 * still uploading reads as SEND_SENDING and gets its listener re-attached; other cases fall back
 * to the transport-layer code.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public class TransmitMessageSender implements IMessageSender {

    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversation) {
        //wrap message to transport layer
		Log.d("MessageSendOrderControl","TransmitMessageSender:"+message.getMsgId());
        // Packing happens before the type check, so a message of another type is still packed,
        // then only logged and dropped without any status change.
        message.packMessage();

        if (!(message instanceof BaseTransmitMessageImpl)) {
            Logger.e("TransmitMessageSender", "send a non-transmit message on TransmitMessageSender");
            return;
        }

        MessageStatus status = MessageStatus.SEND_SENDING;

        //pic message picture key
        PictureKeyTableOperator.savePictureKey(message);

        //get file needed to upload
        SDPFileImpl fileImpl = message.getUploadFile();
        if (fileImpl == null) {
            //send without file upload
            _IMManager.instance.getCoreOperator().sendMessage(message);
        } else {
            // A file message takes its status from uploadMessage, and a SEND_FAIL from there is
            // notified like any other status.
            status = uploadMessage((BaseTransmitMessageImpl) message, conversation, fileImpl);
        }

        IMSDKMessageUtils.setStatusAndNotify(status, message, conversation);
    }

    /**
     * Returns SEND_FAIL without touching the file when there is no network. The listener is added
     * before upload() is called, so it is already in place when the upload begins.
     */
    public MessageStatus uploadMessage(@NonNull BaseTransmitMessageImpl message, @NonNull ConversationImpl conversation,
                                       SDPFileImpl fileImpl) {
        if (!NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
            return MessageStatus.SEND_FAIL;
        }

        MessageStatus status;

        // Set file message
        fileImpl.setMessage(message);
        // A file that is already uploaded is not sent up again; the message goes out directly and
        // SEND_SENDING is returned.
        if (message.isUploadSuccess()) {
            // File uploaded, send it
            _IMManager.instance.getCoreOperator().sendMessage(message);
        } else {
            // File has not uploaded, upload it
            // Add message listener
            try {
                CSFileUploadManager uploadManager = UploadManagerFactory.INSTANCE.
                        getUploadManager(conversation.getBean().getConversationId());
                uploadManager.addUploadListener(message);
                fileImpl.upload();
            } catch (IMException e) {
                e.printStackTrace();
                status = MessageStatus.SEND_FAIL;
                return status;
            }
        }
        status = MessageStatus.SEND_SENDING;

        return status;
    }
    /**
     * get real message send status.
     * Blocked caller.Suggest in thread.
     *
     * @param message message wait for querying status
     * @return real message send status.
     */
    @Override
    public MessageStatus getRealStatus(SDPMessageImpl message) {
        // Messages that are not transmit messages, including null, skip the checks and report
        // SEND_FAIL.
        MessageStatus status = MessageStatus.SEND_FAIL;
        //message is Transmit Type
        if (message instanceof BaseTransmitMessageImpl) {
            //file to uplod
            SDPFileImpl fileImpl = message.getUploadFile();
            CSFileUploadManager uploadManager = UploadManagerFactory.INSTANCE.
                    getUploadManager(message.getConversationId());

            // A transmit message with no upload file takes its status from the transport layer.
            if (fileImpl == null) {
                status = MessageSenderUtils.getRealStatusFromTransportLayer(message.getLocalMsgID());
            } else if (uploadManager.isUploading(fileImpl.getOriginalPath())
                    || uploadManager.isUploading(fileImpl.getPath())){
                //in uploading status
                //add upload listener
                uploadManager.addUploadListener((BaseTransmitMessageImpl) message);
                // A match on either the original or the current file path counts as uploading. The
                // listener is re-added so this message is told the upload's outcome.
                status = MessageStatus.SEND_SENDING;
            } else {
                //no in uploading status
                status = MessageSenderUtils.getRealStatusFromTransportLayer(message.getLocalMsgID());
            }
        }
        return status;
    }
}
