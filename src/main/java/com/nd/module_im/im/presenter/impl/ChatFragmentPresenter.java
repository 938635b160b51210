/*
 * Keeps the in-memory message list of one chat screen in step with the IM SDK and drives its view.
 * Callers attach a view with onViewAttached, may call setContact, then call initConversation.
 * initConversation resolves the conversation and runs afterInitConversation, which loads the
 * newest page, marks it read, registers mObserver and resolves the title. SDK callbacks are
 * re-posted to the main thread and applied only when they belong to the current conversation.
 * loadMoreMessages prepends older pages, and onDestroy unregisters the observer, cancels the name
 * lookup and detaches the view. Subclasses hook in through notifyMessagesChanged, specialProcess,
 * getContactCacheType and getChatNameString.
 */
package com.nd.module_im.im.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.observer.IMObserverAdapter;

import rx.Subscriber;
import rx.Subscription;

/**
 * 聊天界面P层实现（个人聊天，其他聊天在此之上）：载入会话的消息，发送消息，
 * 会话中发出、收到、删除与撤回的消息随即显示
 */
public class ChatFragmentPresenter implements IChatFragmentPresenter {
    /**
     * Messages per page for the first load and for each loadMoreMessages call; also the full-page
     * test that tells the caller more may remain.
     */
    private static final int PAGE_SIZE = 20;

    protected IChatFragmentPresenter.IView mView;
    protected String mContactId;
    /**
     * 聊天对象的名字
     */
    protected String toChatUsername;
    protected IConversation mConversation;
    /**
     * Oldest first: older pages are inserted at index 0 and new messages appended. Entries are
     * matched by local message ID, not by object identity. getSdpMessages returns this same
     * instance, so the view reads it live.
     */
    protected final List<ISDPMessage> mSdpMessages = new ArrayList<>();
    /**
     * Unread count captured before the conversation is marked read, so the view can still tell how
     * many were new.
     */
    private int mUnreadMessageAmount;
    private Subscription mNameSub;
    /**
     * Bound to the main looper, so observer work posted through post() runs on the UI thread
     * whatever thread the SDK calls from.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * SDK的消息通知可能来自其他线程，在主线程处理本会话的消息
     */
    private final IIMObserver mObserver = new IMObserverAdapter() {
        @Override
        public void onMessageSend(final ISDPMessage message) {
            post(message, new Runnable() {
                @Override
                public void run() {
                    // A message already in the list, for example one added by sendMessage, is
                    // replaced in place so its send state updates; otherwise it is appended.
                    if (indexOf(message) < 0) {
                        mSdpMessages.add(message);
                    } else {
                        mSdpMessages.set(indexOf(message), message);
                    }
                    notifyMessagesChanged(true);
                }
            });
        }

        @Override
        public void onMessageReceived(final ISDPMessage message) {
            post(message, new Runnable() {
                @Override
                public void run() {
                    // Messages a subclass consumes in specialProcess are never shown, and a
                    // message whose local ID is already listed is dropped.
                    if (specialProcess(message) || indexOf(message) >= 0) {
                        return;
                    }
                    mSdpMessages.add(message);
                    // The screen is open, so an arriving message is marked read at once.
                    mConversation.markAllMessagesAsRead();
                    notifyMessagesChanged(true);
                }
            });
        }

        @Override
        public void onMessageDeleted(final ISDPMessage message, String conversationId) {
            post(message, new Runnable() {
                @Override
                public void run() {
                    int index = indexOf(message);
                    if (index >= 0) {
                        mSdpMessages.remove(index);
                        // false: a deletion or recall changes existing rows and should not jump
                        // the list to the bottom.
                        notifyMessagesChanged(false);
                    }
                }
            });
        }

        @Override
        public void onMessageRecalled(final ISDPMessage message) {
            post(message, new Runnable() {
                @Override
                public void run() {
                    int index = indexOf(message);
                    if (index >= 0) {
                        // The recalled copy replaces the old entry so the row can render as
                        // recalled.
                        mSdpMessages.set(index, message);
                        notifyMessagesChanged(false);
                    }
                }
            });
        }
    };

    /**
     * Filters twice: first on the calling thread, then on the main thread. The runnable runs only
     * if, when it executes, a view is still attached and the message's conversation ID equals the
     * current conversation's. This drops callbacks for other chats and ones arriving after
     * onDestroy has nulled mView.
     */
    private void post(ISDPMessage message, final Runnable runnable) {
        if (mConversation == null || message == null || message.getConversationId() == null) {
            return;
        }
        final String conversationId = message.getConversationId();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null && mConversation != null && conversationId.equals(mConversation.getConversationId())) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Linear search by local message ID, returning -1 when absent; getLocalMsgID is called on each
     * list entry, so a listed message with a null local ID would throw.
     */
    private int indexOf(ISDPMessage message) {
        for (int i = 0; i < mSdpMessages.size(); i++) {
            if (mSdpMessages.get(i).getLocalMsgID().equals(message.getLocalMsgID())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        mView = view;
    }

    @Override
    public void onDestroy() {
        _IMManager.instance.removeIMObserver(mObserver);
        if (mNameSub != null) {
            mNameSub.unsubscribe();
        }
        // Clears the global current-chat ID only while it still names this conversation, so an ID
        // another chat screen has set since is left alone.
        if (mConversation != null && TextUtils.equals(IMGlobalVariable.getCurrChatConversationId(), mConversation.getConversationId())) {
            IMGlobalVariable.setCurrChatConversationId(null);
        }
        mView = null;
    }

    @Override
    public void setContact(String contactId, String name) {
        mContactId = contactId;
        toChatUsername = name;
    }

    @Override
    public String getContactId() {
        return mContactId;
    }

    @Override
    public void initConversation(String conversationId) {
        // Takes the loaded conversation if there is one; otherwise it asks the entity type
        // inferred from mContactId, so setContact must have run first. With no contact ID given,
        // the ID is then taken from the conversation's chatter URI.
        mConversation = _IMManager.instance.getConversation(conversationId);
        if (mConversation == null) {
            mConversation = MessageEntity.getType(mContactId, false).getConversation(mContactId);
        }
        if (mContactId == null && mConversation != null) {
            mContactId = mConversation.getChatterURI();
        }
        afterInitConversation();
    }

    /**
     * 载入最近的消息（至少含全部未读），标为已读，开始接收本会话的消息，取聊天对象的名字
     */
    @Override
    public void afterInitConversation() {
        if (mConversation == null) {
            return;
        }
        IMGlobalVariable.setCurrChatConversationId(mConversation.getConversationId());
        // Read before the conversation is marked read below.
        mUnreadMessageAmount = mConversation.getUnreadMessageCount();
        mSdpMessages.clear();
        // 新联系人的会话取得id前库中没有它的消息；取得后（ChatFragment收到广播）再次调用
        if (mConversation.getConversationId() != null) {
            // Loads max(20, unread) newest messages so every unread one appears: with 35 unread,
            // 35 are loaded; with 3, 20 are.
            addMessages(0, mConversation.getLocalMessagesBefore(Long.MAX_VALUE, Math.max(PAGE_SIZE, mUnreadMessageAmount)));
            mConversation.markAllMessagesAsRead();
        }
        _IMManager.instance.addIMObserver(mObserver);
        loadName();
        // mView must be attached before this runs; both calls dereference it.
        notifyMessagesChanged(true);
        mView.onConversationLoaded();
    }

    /**
     * Inserts the messages as one block at index, skipping those specialProcess claims, so a page
     * keeps its order when prepended at 0.
     */
    private void addMessages(int index, List<ISDPMessage> messages) {
        List<ISDPMessage> shown = new ArrayList<>();
        for (ISDPMessage message : messages) {
            if (!specialProcess(message)) {
                shown.add(message);
            }
        }
        mSdpMessages.addAll(index, shown);
    }

    /**
     * Shows the current name at once. The contact cache is queried only when no name was given and
     * a contact ID exists, and each emitted name retitles the view if it is still attached.
     */
    private void loadName() {
        mView.getTvTitle().setText(getChatNameString());
        if (!TextUtils.isEmpty(toChatUsername) || TextUtils.isEmpty(mContactId)) {
            return;
        }
        mNameSub = ContactCacheManager.getInstance().getDisplayName(getContactCacheType(), mContactId)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CharSequence name) {
                        toChatUsername = name == null ? null : name.toString();
                        if (mView != null) {
                            mView.getTvTitle().setText(getChatNameString());
                        }
                    }
                });
    }

    /**
     * 通知界面消息有变化
     */
    protected void notifyMessagesChanged(boolean scrollToBottom) {
        mView.onMessagesChanged(scrollToBottom);
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @Override
    public List<ISDPMessage> getSdpMessages() {
        return mSdpMessages;
    }

    @Override
    public boolean loadMoreMessages() {
        if (mConversation == null) {
            return false;
        }
        // Pages backward from the oldest shown message's time; an empty list starts from
        // Long.MAX_VALUE, which gives the newest messages.
        long time = mSdpMessages.isEmpty() ? Long.MAX_VALUE : mSdpMessages.get(0).getTime();
        List<ISDPMessage> page = mConversation.getLocalMessagesBefore(time, PAGE_SIZE);
        addMessages(0, page);
        notifyMessagesChanged(false);
        // A full page of 20 means more may remain; 19 or fewer means the start was reached. An
        // exactly full last page returns true, and the next call then yields an empty page and
        // false.
        return page.size() == PAGE_SIZE;
    }

    /**
     * 发出消息，消息随即以发送中显示
     */
    @Override
    public void sendMessage(ISDPMessage message) {
        if (mConversation == null || message == null) {
            return;
        }
        mConversation.sendMessage(message);
        // Appended only if onMessageSend has not already added it; if it has, that entry is left
        // as it is.
        if (indexOf(message) < 0) {
            mSdpMessages.add(message);
            notifyMessagesChanged(true);
        }
    }

    @Override
    public int getUnreadMessageAmount() {
        return mUnreadMessageAmount;
    }

    @Override
    public void setUnreadMessageAmount(int amount) {
        mUnreadMessageAmount = amount;
    }

    @Override
    public String getChatNameString() {
        // Falls back to the contact ID, then to the empty string, while no name is known.
        return TextUtils.isEmpty(toChatUsername) ? (mContactId == null ? "" : mContactId) : toChatUsername;
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.USER;
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                // Built on each call; the camera action is read from the attached view, so this
                // must run while mView is set.
                return new BottomMenuBuilder().enablePhoto().enableCamera(mView.getBottomView().getCameraAction())
                        .enableWriting().build();
            }
        };
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    /**
     * 个人聊天的详情界面不在程序中
     */
    @Override
    public void gotoDetail() {
    }

    /**
     * The base chat consumes nothing; a subclass returns true for messages it handles itself,
     * which keeps them out of the list.
     */
    @Override
    public boolean specialProcess(ISDPMessage message) {
        return false;
    }

    /**
     * 名字取得前的订阅，供子类在取得后清除
     */
    protected void clearNameSub() {
        mNameSub = null;
    }
}
