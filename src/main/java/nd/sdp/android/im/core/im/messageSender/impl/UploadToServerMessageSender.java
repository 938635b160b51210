/*
 * Sends a message only when the login details show a PC session whose version passes
 * enableOffline. The login-detail lookup runs on an IO thread, and its result is handled on the
 * Android main thread. With such a PC, DefaultMessageSender's send path runs. Otherwise a
 * ControlMessage_UploadToServerResponse with error code -1 is delivered to the conversation.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServerResponse;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件上传消息发送器
 */

public class UploadToServerMessageSender extends DefaultMessageSender {
    /**
     * Holds the latest login-detail subscription so the callbacks can unsubscribe when done. Each
     * sendMessage call replaces it.
     */
    private Subscription mSubscription;
    @Override
    public void sendMessage(@NonNull final SDPMessageImpl message, @NonNull final ConversationImpl conversation) {
        // 发送前先查询是否有PC在线，有PC并且版本支持转存则转存服务器，否则返回失败
        mSubscription = _IMManager.instance.getLoginDetailObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LoginDetailInfo>>() {
                    @Override
                    public void onCompleted() {
                        // The null check is needed because the field is assigned only after
                        // subscribe() returns.
                        if (null != mSubscription) {
                            mSubscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 无法转存服务器，返回失败
                        ControlMessage_UploadToServerResponse responseControlMsg = new ControlMessage_UploadToServerResponse();
                        responseControlMsg.setErrorCode(-1);
                        // The failure response is sent back through the conversation's normal
                        // receive path, tagged with its conversation id.
                        responseControlMsg.setConversationId(conversation.getConversationId());
                        // 在onMessageReceived里消息会被设置为失败
                        conversation.onMessageReceived(responseControlMsg);
                        if (null != mSubscription) {
                            mSubscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onNext(List<LoginDetailInfo> loginDetailInfos) {
                        // Example: an empty list, or entries whose platform is not PC, leave hasPC
                        // false and lead to onError.
                        boolean hasPC = false;
                        if (!ArrayUtils.isEmpty(loginDetailInfos)) {
                            for (LoginDetailInfo loginDetailInfo : loginDetailInfos) {
                                // 有PC，且版本支持转存
                                if (loginDetailInfo.platform == Platform.PC && enableOffline(loginDetailInfo.version)) {
                                    hasPC = true;
                                    break;
                                }
                            }
                        }
                        if (hasPC) {
                            // onCompleted is called by hand after sending, so the subscription is
                            // released at once.
                            UploadToServerMessageSender.super.sendMessage(message, conversation);
                            onCompleted();
                        } else {
                            // 没有PC或不支持转存，则进行失败回调
                            onError(new Exception(""));
                        }
                    }
                });
    }

    // 判断版本是否支持转存
    private boolean enableOffline(String version) {
        // Any version string containing a space character is treated as not supporting the
        // transfer.
        return !version.contains(" ");
    }

}
