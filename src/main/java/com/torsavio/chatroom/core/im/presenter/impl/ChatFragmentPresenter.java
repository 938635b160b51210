/*
 * Adapts the IM module's chat presenter to the live chat room. onViewAttached feeds the parent a
 * stub view built from the room view. afterInitConversation registers an observer that forwards
 * this conversation's sent and received messages to the host activity on the main thread.
 * notifyMessagesChanged trims the shared message list to displayable messages and drives the
 * new-message tip, and getHistroyMessage pages history from the room's REST service on an IO
 * thread. onDestroy unregisters the observer and then clears the view, and the callbacks that use
 * mRoomView check it for null.
 */
package com.torsavio.chatroom.core.im.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.android.im.chatroom_sdk.sdk.impl.ChatRoomManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.adapter.ChatAdapter;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.widget.ChatBottomView;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.chatroom.core.im.presenter.IChatFragment_ChatRoomPresenter;
import com.torsavio.chatroom.impl.im.fragment.ChatUIInterface;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.chatroom.impl.im.widget.HawkingLiveChatPopNewMessage;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.observer.IMObserverAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天室的聊天P层：即IM聊天的P层（会话的消息、收发），界面换作聊天室的；
 * 新消息滚到底部或计入新消息提示，收发的消息也告知所在的Activity（弹幕）
 */
abstract class ChatFragmentPresenter extends com.nd.module_im.im.presenter.impl.ChatFragmentPresenter {
    /**
     * Set in onViewAttached and cleared in onDestroy; null means there is no screen to update.
     */
    protected IChatFragment_ChatRoomPresenter.IView mRoomView;
    /**
     * Message count at the last adapter refresh, used to work out how many messages are new.
     */
    private int mShownCount;
    private final CustomMessageFactory mMessageFactory = new CustomMessageFactory();
    /**
     * Posts the observer callbacks to the main thread, whichever thread the IM SDK calls them on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final IIMObserver mHostObserver = new IMObserverAdapter() {
        @Override
        public void onMessageSend(final ISDPMessage message) {
            final ChatUIInterface host = host(message);
            // Messages that specialProcess handles are not forwarded to the host activity.
            if (host != null && !specialProcess(message)) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        host.onMessageSend(message);
                    }
                });
            }
        }

        @Override
        public void onMessageReceived(final ISDPMessage message) {
            final ChatUIInterface host = host(message);
            // System messages are not forwarded; every other received message of this conversation
            // is.
            if (host != null && !(message instanceof nd.sdp.android.im.sdk.im.message.ISystemMessage)) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        host.onMessageReceived(message);
                    }
                });
            }
        }
    };

    /**
     * @return 本会话的消息所在界面的Activity（是ChatUIInterface时）
     */
    private ChatUIInterface host(ISDPMessage message) {
        // The result is null when the view is detached, the activity is not a ChatUIInterface, no
        // conversation is loaded, or the message belongs to another conversation.
        Activity activity = mRoomView == null ? null : mRoomView.getHostActivity();
        if (activity instanceof ChatUIInterface && mConversation != null
                && message.getConversationId() != null && message.getConversationId().equals(mConversation.getConversationId())) {
            return (ChatUIInterface) activity;
        }
        return null;
    }

    public void onViewAttached(final IChatFragment_ChatRoomPresenter.IView view) {
        mRoomView = view;
        // This view is never added to a layout, so titles the parent sets on it are not shown.
        final TextView title = new TextView(view.getHostActivity());
        // The parent sees no adapter and no bottom view, and its list and load callbacks do
        // nothing here; the room view's adapter is refreshed in notifyMessagesChanged instead.
        super.onViewAttached(new IChatFragmentPresenter.IView() {
            @Override
            public Activity getHostActivity() {
                return view.getHostActivity();
            }

            @Override
            public ChatAdapter getAdapter() {
                return null;
            }

            @Override
            public ChatBottomView getBottomView() {
                return null;
            }

            @Override
            public TextView getTvTitle() {
                return title;
            }

            @Override
            public void jumpActivityForResult(Intent intent, int requestCode) {
                view.getHostActivity().startActivityForResult(intent, requestCode);
            }

            @Override
            public void onMessagesChanged(boolean scrollToBottom) {
            }

            @Override
            public void onConversationLoaded() {
            }
        });
    }

    public void initArguments(Bundle arguments) {
        // The chat contact id comes from the fragment arguments under CHAT_CONTACT_ID; a Bundle
        // without that key passes null.
        setContact(arguments.getString(SmartLiveChatFragment.CHAT_CONTACT_ID), null);
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();
        // Removing before adding keeps a single registration if this runs more than once.
        _IMManager.instance.removeIMObserver(mHostObserver);
        _IMManager.instance.addIMObserver(mHostObserver);
    }

    /**
     * 聊天室没有名字服务，显示id
     */
    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.ANONYMOUS;
    }

    /**
     * 列表只留聊天室显示的消息（文字与VIP弹幕），控制消息等不进列表
     */
    @Override
    protected void notifyMessagesChanged(boolean scrollToBottom) {
        // Walking from the end means remove(i) shifts only entries that have already been checked.
        for (int i = mSdpMessages.size() - 1; i >= 0; i--) {
            if (!(mSdpMessages.get(i) instanceof ITextMessage) && !mMessageFactory.isVipBarrage(mSdpMessages.get(i))) {
                mSdpMessages.remove(i);
            }
        }
        // Without an adapter, mShownCount is not advanced, so the next refresh counts these
        // messages as new too.
        if (mRoomView == null || mRoomView.getAdapter() == null) {
            return;
        }
        mRoomView.getAdapter().notifyDataSetChanged();
        // For example, 10 shown before and 13 now gives added = 3; a shrinking list gives a
        // negative value and leaves the tip unchanged.
        int added = getSdpMessages().size() - mShownCount;
        mShownCount = getSdpMessages().size();
        if (scrollToBottom && added > 0) {
            HawkingLiveChatPopNewMessage tip = mRoomView.get_tv_new_message();
            tip.addCount(added);
            // When the view reports that no tip is needed, the count just added is cleared again.
            if (!mRoomView.checkShowPopMessage()) {
                tip.clearCount();
            }
        }
    }

    /**
     * Public fields named like the JSON keys of one history entry.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HistoryItem {
        public long msg_id;
        public String sender;
        public long time;
        public String content;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HistoryList {
        public List<HistoryItem> items;
    }

    /**
     * 聊天室服务的历史消息 messages?$offset=&$limit=（{"items":[{"msg_id","sender","time","content"}]}）
     */
    public void getHistroyMessage(final int limit, final int offset) {
        // These fields are read here on the calling thread, so the IO-thread work uses fixed
        // values.
        final String roomId = mContactId;
        final String conversationId = mConversation == null ? null : mConversation.getConversationId();
        Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                try {
                    // For example, offset 20 and limit 10 request the room URL followed by
                    // /messages?$offset=20&$limit=10.
                    HistoryList list = new ClientResource(ChatRoomManager.getRoomUrl(roomId) + "/messages?$offset="
                            + offset + "&$limit=" + limit).get(HistoryList.class);
                    List<ISDPMessage> messages = new ArrayList<>();
                    if (list != null && list.items != null) {
                        for (HistoryItem item : list.items) {
                            // Each entry is decoded into a chat-room message of the current
                            // conversation, in the order the server returns them.
                            messages.add(MessageDecoder.parseChatContent(item.content, item.sender, item.msg_id, item.time,
                                    0, conversationId, true, EntityGroupType.CHATROOM.getValue()));
                        }
                    }
                    subscriber.onNext(messages);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    // Only a ResourceException from the request is routed to onError here.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ISDPMessage>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mRoomView != null) {
                            mRoomView.getHistroyDataError();
                        }
                    }

                    @Override
                    public void onNext(List<ISDPMessage> messages) {
                        // Results that arrive after onDestroy are dropped.
                        if (mRoomView == null) {
                            return;
                        }
                        // An empty page tells the view there is no more history.
                        if (messages.isEmpty()) {
                            mRoomView.hasNoHistroyData();
                        } else {
                            mRoomView.addHistroyData(messages);
                        }
                    }
                });
    }

    /**
     * 界面结束前无需另做处理，退出聊天室在onDestroy
     */
    public void onFinished() {
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further forwarding, and the view is cleared after the parent's
        // teardown.
        _IMManager.instance.removeIMObserver(mHostObserver);
        super.onDestroy();
        mRoomView = null;
    }
}
