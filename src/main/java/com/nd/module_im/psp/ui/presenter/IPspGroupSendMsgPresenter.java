/*
 * Contract between the screen that lists an official account's group-sent messages and its
 * presenter. The view supplies context, account id and uri, and receives pages of messages through
 * onMessageGet or an error through onGetMessageFaild.
 */
package com.nd.module_im.psp.ui.presenter;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 服务号群发消息P层
 */
public interface IPspGroupSendMsgPresenter {
    /**
     * 取offset起的一页群发消息
     */
    void getMoreMessages(long offset, int pageSize);

    void release();

    interface IView {
        Context getContext();

        long getPspId();

        /**
         * @return 服务号的uri，消息的发送者
         */
        String getUri();

        void onMessageGet(List<ISDPMessage> messages);

        void onGetMessageFaild(Throwable e);
    }
}
