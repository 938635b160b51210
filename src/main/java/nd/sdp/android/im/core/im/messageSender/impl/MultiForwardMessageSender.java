/*
 * Sends a forwarded bundle of messages and accepts only AssociateMessageImpl. A bundle without a
 * rid is first turned into a server resource, either by uploading its attached file or by creating
 * a forward-message resource on an IO thread. In the resource path, processResource stores the rid
 * and calls sendMessage again, which then hands the message to the core operator. Status changes
 * made here go through the private setStatusAndNotify, which keeps mSendingMessage in step so
 * getRealStatus can answer for cached messages without asking the transport layer.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.entityGroup.ForwardMessageResource;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.core.utils.SyncArrayList;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MultiForwardMessageSender implements IMessageSender {
    /**
     * Messages accepted for sending whose upload is not yet successful. A message is added at most
     * once and is removed when its status becomes SEND_FAIL or its upload succeeds.
     */
    private SyncArrayList<SDPMessageImpl> mSendingMessage = new SyncArrayList<>();

    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull  ConversationImpl conversation) {
        // Any other message type is only logged; no status is set or notified.
        if (message instanceof AssociateMessageImpl) {
            message.packMessage();
            MessageStatus status = MessageStatus.SEND_SENDING;

            // With no network the message fails at once, without creating a resource or sending.
            if (!NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
                status = MessageStatus.SEND_FAIL;

            } else if (TextUtils.isEmpty(((AssociateMessageImpl) message).getRid())) {
                //Create the multi forward message in server
                SDPFileImpl uploadFile = message.getUploadFile();
                // The upload path gets its status from uploadMessage. The resource path runs
                // asynchronously, so status stays SEND_SENDING here and the outcome is reported
                // later from the IO thread.
                if (uploadFile != null ) {
                    status = uploadMessage(uploadFile, message, conversation);
                } else {
                    createMultiForwardMessageResource(message, conversation);
                }
            } else {
                // A non-empty rid means the server resource already exists, so the message goes
                // out directly.
                _IMManager.instance.getCoreOperator().sendMessage(message);
            }

            // This also runs on the second pass from processResource, so listeners can be told
            // SEND_SENDING twice for one message.
            setStatusAndNotify(status, message, conversation);

        } else {
            Logger.e("chat", "send a non-associate message by MultiForwardMessageSender");
        }
    }

    /**
     * Copies the message's own list into a new ForwardMessageBeanList, creates the resource on an
     * IO-scheduler thread and passes the result to processResource. A ResourceException marks the
     * message failed, and the subscriber is completed in every case.
     */
    protected void createMultiForwardMessageResource(@NonNull SDPMessageImpl message, @NonNull  ConversationImpl conversation) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Create ForwardMessageBeanList from message
                ForwardMessageBeanList forwardMessageBeanList = new ForwardMessageBeanList();
                forwardMessageBeanList.messages.addAll(((AssociateMessageImpl) message).getMessageList().messages);
                try {
                    ForwardMessageResource resource = EntityGroupCom.createMultiForwardMessageResource(forwardMessageBeanList);
                    processResource(resource, message, conversation);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    setStatusAndNotify(MessageStatus.SEND_FAIL, message, conversation);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * A null resource counts as a failed create. Otherwise the rid is now non-empty, so the
     * re-entered sendMessage takes the direct-send branch instead of creating another resource.
     */
    protected void processResource(ForwardMessageResource multiForwardMessageModel, @NonNull SDPMessageImpl message,
                                   @NonNull  ConversationImpl conversation) {
        if (multiForwardMessageModel != null) {
            // Send message if rid set successfully
            ((AssociateMessageImpl) message).setRid(multiForwardMessageModel.rid);

            //Flag marking the message as uploaded
            message.addExtValue("upload", "true", false);

            //Send the message with the rid
            sendMessage(message, conversation);
        } else {
            //Create resource failed
            setStatusAndNotify(MessageStatus.SEND_FAIL, message, conversation);
        }
    }

    /**
     * Links the file to the message, starts the upload and registers the message as upload
     * listener on this conversation's manager. An IMException in this sequence yields SEND_FAIL;
     * otherwise the result is SEND_SENDING.
     */
    protected MessageStatus uploadMessage(@NonNull SDPFileImpl fileImpl, @NonNull  SDPMessageImpl message,
                                          @NonNull  ConversationImpl conversation) {
        MessageStatus status;
        // Set file message
        fileImpl.setMessage(message);
        // Upload and add message listener
        try {
            fileImpl.upload();
            CSFileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(
                    conversation.getBean().getConversationId());
            uploadManager.addUploadListener((AssociateMessageImpl) message);
            status = MessageStatus.SEND_SENDING;
        } catch (IMException e) {
            e.printStackTrace();
            status = MessageStatus.SEND_FAIL;
        }

        return status;
    }

    private void setStatusAndNotify(MessageStatus status, @NonNull  SDPMessageImpl message,
                                    @NonNull ConversationImpl conversation) {
        // Example: SEND_SENDING for a message whose upload is not yet successful caches it.
        // SEND_FAIL drops it from the cache, as does any status once the upload has succeeded. The
        // cache is updated before listeners are notified.
        if (status != MessageStatus.SEND_FAIL && !message.isUploadSuccess()) {
            addToCache(message);
        } else {
            removeFromCache(message);
        }

        IMSDKMessageUtils.setStatusAndNotify(status, message, conversation);
    }

    /**
     * get real message send status.
     * Blocked caller.Suggest in thread.
     * @param message message wait for querying status
     * @return real message send status.
     */
    @Override
    public MessageStatus getRealStatus(@NonNull  SDPMessageImpl message) {
        // A cached message reads as sending. Otherwise the transport code is mapped: 0 gives
        // SEND_SENDING, 1 gives SEND_SUCCESS, and anything else gives SEND_FAIL.
        return mSendingMessage.contains(message) ? MessageStatus.SEND_SENDING : MessageSenderUtils.getRealStatusFromTransportLayer(message.getLocalMsgID());
    }

    private void addToCache(SDPMessageImpl message) {
        if (message != null && !mSendingMessage.contains(message)) {
            mSendingMessage.add(message);
        }
    }

    private void removeFromCache(SDPMessageImpl message) {
        if (message != null) {
            mSendingMessage.remove(message);
        }
    }
}
