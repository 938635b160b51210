/*
 * Loads one page of an official account's group-sent messages and turns each entry into a chat
 * message for the view. getMoreMessages checks the network, fetches a page on an IO thread,
 * decodes each entry and delivers the list on the main thread. mGetMsgSub marks a load in
 * progress, so overlapping calls are dropped until the current load completes or fails. release
 * cancels an unfinished load.
 */
package com.nd.module_im.psp.ui.presenter.impl;

import com.nd.module_im.psp.ui.presenter.IPspGroupSendMsgPresenter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsg;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * OA子圈消息管理实现
 */
public class PspGroupSendMsgPresenter implements IPspGroupSendMsgPresenter {
    private IView mView;
    /**
     * Non-null while a page load runs; cleared in onCompleted and onError so the next call can
     * start.
     */
    private Subscription mGetMsgSub;

    public PspGroupSendMsgPresenter(IView view) {
        mView = view;
    }

    @Override
    public void getMoreMessages(final long offset, final int pageSize) {
        // A call made while a load is pending does nothing and produces no callback.
        if (null == mGetMsgSub) {
            // Without a network the view gets a failure at once and nothing is requested.
            if (!NetWorkUtils.isNetworkAvaiable(mView.getContext())) {

                mView.onGetMessageFaild(new Exception("net work unavaiable"));
                return;
            }
            mGetMsgSub = MyOfficialAccounts.INSTANCE.getPspGroupMsgsObservable(mView.getPspId(), String.valueOf(offset) , pageSize)
                    .map(new Func1<PspGroupMsgs, List<ISDPMessage>>() {
                        @Override
                        public List<ISDPMessage> call(PspGroupMsgs pspGroupMsgs) {
                            List<PspGroupMsg> pspGroupMsgList = pspGroupMsgs.pspGroupMsgs;

                            List<ISDPMessage> messages = new ArrayList<>();
                            for (PspGroupMsg pspGroupMsg :
                                    pspGroupMsgList) {
                                // Whole seconds of the creation time go into the upper 32 bits and
                                // the lower 32 bits stay zero; e.g. 1500 becomes 1, then
                                // 4294967296.
                                long time = (pspGroupMsg.getCreateTime() / 1000) << 32;
                                // Every entry is decoded as a P2P message from the view's URI and
                                // keeps its own message id.
                                ISDPMessage message = MessageDecoder.parseChatContent(pspGroupMsg.getContent(),
                                        mView.getUri(), pspGroupMsg.getMesageId(), time,
                                        0,"0", true, EntityGroupType.P2P.getValue());
                                messages.add(message);
                            }

                            return messages;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<ISDPMessage>>() {
                        @Override
                        public void onCompleted() {
                            mGetMsgSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetMsgSub = null;
                            mView.onGetMessageFaild(e);
                        }

                        @Override
                        public void onNext(List<ISDPMessage> queryHistoryResult) {
                            mView.onMessageGet(queryHistoryResult);
                        }


                    });
        }

    }

    @Override
    public void release() {
        if (null != mGetMsgSub) {
            mGetMsgSub.unsubscribe();
        }
    }
}
