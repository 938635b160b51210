/*
 * Drives a chat-room conversation screen. It finds or creates the conversation, listens to its
 * login-status stream, starts the login, and turns status changes and kick-out system notices into
 * calls on the view callback. initConversation always ends in afterInitConversation, which
 * subscribes to the status stream before calling loginChatRoom, so the subscription is in place
 * when login begins. Outgoing user messages are refused until login has succeeded, and onDestroy
 * logs out and drops the subscription. The inherited fields mConversation, mContactId and
 * mSdpMessages are shared with the parent presenter and are read throughout.
 */
package com.torsavio.chatroom.core.im.presenter.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.base.SmartChatRoomSDPManager;
import com.torsavio.chatroom.core.im.constanct.EnumDescriptionParser;
import com.torsavio.chatroom.core.im.msgtype.LiveNetworkStatusBody;
import com.torsavio.chatroom.core.im.presenter.IChatFragment_ChatRoomPresenter;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Talk fragment chat room presenter
 */
abstract class ChatFragment_ChatRoomPresenter extends ChatFragmentPresenter implements
        IChatFragment_ChatRoomPresenter {
    //登录chatRoom 订阅 会在Destroy的时候销毁
    private Subscription mLoginSubscription;
    /**
     * Receives every UI update from this presenter; it is set once in the constructor.
     */
    private IChatFragment_ChatRoomPresenter.IView mViewCallback;
    /**
     * Selects which chat-room manager getChatRoom queries for the cached room.
     */
    private ChatRoomType mChatRoomType;
    /**
     * Passed through only when a conversation has to be created.
     */
    private MessageEntity mEntity;

    /**
     * onViewAttached is called only after all three fields are assigned, so any override that
     * reads them sees the constructor arguments.
     */
    ChatFragment_ChatRoomPresenter(IChatFragment_ChatRoomPresenter.IView viewCallback,
                                   ChatRoomType chatRoomType, MessageEntity entity) {
        super();
        mViewCallback = viewCallback;
        mChatRoomType = chatRoomType;
        mEntity = entity;
        onViewAttached(viewCallback);
    }

    @Override
    public void afterInitConversation() {
        // The base hook runs first; a null conversation afterwards means none could be found or
        // created, so the view shows the no-server state and neither the subscription nor the
        // login happens.
        super.afterInitConversation();
        if (mConversation == null) {
            mViewCallback.showNoChatServer();
            return;
        }
        // The subscription is kept so onDestroy can cancel it; the default schedulers are applied
        // so these callbacks can drive the view.
        mLoginSubscription = ((IConversation_ChatRoom) mConversation).getLoginChatRoomObservable()
                .compose(RxJavaUtils.applyDefaultSchedulers()).subscribe(new Subscriber<ChatRoomLoginStatus>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any failure of the status stream is shown the same way as a failed
                        // login.
                        mViewCallback.showNoChatServer();
                    }

                    @Override
                    public void onNext(ChatRoomLoginStatus chatRoomLoginStatus) {
                        // A null callback makes status updates no-ops instead of throwing.
                        if (mViewCallback == null) {
                            return;
                        }
                        switch (chatRoomLoginStatus) {
                            case LOGINING:
                                mViewCallback.showLoginingChatServer();
                                break;
                            case SUCCESS:
                                mViewCallback.showLoginSuccessChatServer();
                                break;
                            case FAIL:
                                mViewCallback.showNoChatServer();
                                break;
                            // Statuses other than these three leave the view unchanged.
                            default:
                                break;
                        }
                    }
                });

        // Runs after the subscribe call so the observer exists before login starts.
        loginChatRoom();
    }

    /**
     * Calling this again with the id already held keeps the current conversation, but
     * afterInitConversation still runs again and reassigns mLoginSubscription.
     */
    @Override
    public void initConversation(String conversationId) {
        // A lookup happens only when there is no conversation or its id differs; the registry is
        // searched first, and only a miss creates a CHATROOM conversation keyed by mContactId.
        if (mConversation == null || !(mConversation.getConversationId().equals(conversationId))) {
            mConversation = _IMManager.instance.getConversation(conversationId);
            if (mConversation == null) {
                mConversation = _IMManager.instance.createConversation(conversationId,
                        mContactId, EntityGroupType.CHATROOM, mEntity);
            }
        }
        afterInitConversation();
    }

    /**
     * Returns null for an empty contact id; otherwise reads the room for mContactId from the cache
     * of the manager for mChatRoomType.
     */
    @Override
    public IChatRoom getChatRoom() {
        return TextUtils.isEmpty(mContactId) ? null : ChatRoomManagerFactory.INSTANCE.
                getChatRoomManager(mChatRoomType).getCache().getChatRoomFromCache(mContactId);
    }

    @Override
    public boolean isLoginSuccess() {
        // False whenever there is no conversation yet.
        return mConversation != null && ((IConversation_ChatRoom) mConversation).isLoginSuccess();
    }

    @Override
    public void sendMessage(ISDPMessage message) {
        // Messages sent before login succeeds are dropped with a toast and never reach the
        // parent's send.
        if (!isLoginSuccess()) {
            mViewCallback.toast(R.string.smart_chat_room_server_invalid);
            return;
        }
        super.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        // The parent cleanup runs first, then the chat room is logged out, and the status
        // subscription is cancelled last.
        super.onDestroy();
        if (mConversation != null) {
            ((IConversation_ChatRoom) mConversation).logoutChatRoom();
        }
        if (mLoginSubscription != null && !mLoginSubscription.isUnsubscribed()) {
            mLoginSubscription.unsubscribe();
        }
    }

    @Override
    public void showForbiddenString() {
        mViewCallback.toast(R.string.smart_chat_room_forbidden_p2p);
    }

    /**
     * Returns true for any system message that carries a notify type, so it is consumed even when
     * it is not a kick-off; null, non-system and notify-less messages return false. For a
     * kick-off, the reason under the extra key "KEY_MESSAGE" is mapped to a string resource, and
     * only the two kicked resources trigger UI; any other reason is consumed silently.
     */
    @Override
    public boolean specialProcess(ISDPMessage message) {
        if (message != null && message instanceof ISystemMessage) {
            SystemNotify systemNotify = ((ISystemMessage) message).getSystemNotify();
            if (systemNotify != null) {
                if (systemNotify == SystemNotify.CHATROOM_KICKOFF) {
                    KickedReason reason = KickedReason.getReason(
                            message.getExtraValue("KEY_MESSAGE"));
                    int stringResId = EnumDescriptionParser.getKickedReasonResBy(reason);
                    if (stringResId == R.string.smart_chat_room_kicked_you) {
                        // The dialog is built on the UI thread because the notice may arrive on
                        // another thread.
                        ApfUiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String tipString = SmartChatRoomSDPManager.getAppContext().getResources().getString(
                                        R.string.smart_chat_room_be_asked_out_of_the_room);
                                MaterialDialog.Builder dialog = new MaterialDialog.Builder(
                                        mViewCallback.getBottomView().getContext())
                                        .content(tipString)
                                        .positiveText(SmartChatRoomSDPManager.getAppContext().getString(R.string.smart_chat_room_sure))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Pressing the button dismisses the dialog before
                                                // finishing, so the timer's isShowing check then
                                                // fails and the activity is not finished twice.
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                mViewCallback.finishActivity();
                                            }
                                        });
                                final MaterialDialog mDialog = dialog.build();
                                // With cancel disabled, back and outside taps cannot close the
                                // dialog; only the button or the timer ends it.
                                mDialog.setCancelable(false);
                                if (mViewCallback != null) {
                                    // The forced-logout state is shown before the dialog appears.
                                    mViewCallback.showForceLoginout();
                                }
                                mDialog.show();
                                //5秒中之后关闭，并且不能点击其他界面
                                Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        // The timer finishes the activity only if the user has not
                                        // already closed the dialog.
                                        if (mDialog.isShowing()) {
                                            mDialog.dismiss();
                                            mViewCallback.finishActivity();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    // Timer errors are ignored, leaving the dialog to the button.
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
                            }
                        });
                    } else if (stringResId == R.string.smart_chat_room_kicked_self) {
                        // Posting to the bottom view's queue runs the notice on the UI thread
                        // without a dialog, and the activity stays open.
                        mViewCallback.getBottomView().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mViewCallback != null) {
                                    mViewCallback.showForceLoginout();
                                }
                                RemindUtils.instance.showMessage(mViewCallback.getBottomView().getContext(), R.string.smart_chat_room_kicked_self);
                            }
                        });
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces rather than merges; a null or empty list leaves mSdpMessages empty.
     */
    @Override
    public void setSdpMessages(List<ISDPMessage> sdpMessages) {
        mSdpMessages.clear();
        if (!ParamUtils.isListEmpty(sdpMessages)) {
            mSdpMessages.addAll(sdpMessages);
        }
    }

    @Override
    public void loginChatRoom() {
        // No-op without a conversation or when already logged in, so repeated calls don't start a
        // second login.
        if (mConversation == null || ((IConversation_ChatRoom) mConversation).isLoginSuccess()) {
            return;
        }
        // Offline: the user gets a toast, the view shows no server, and no login is attempted.
        if (!NetWorkUtils.isNetworkAvaiable(mViewCallback.getHostActivity())) {
            mViewCallback.toast(R.string.smart_chat_room_network_invalid);
            mViewCallback.showNoChatServer();
            return;
        }
        // The logining state is shown before the login call so the view changes at once.
        mViewCallback.showLoginingChatServer();
        ((IConversation_ChatRoom) mConversation).loginChatRoom();

    }

    /**
     * Wraps the parameter in a LiveNetworkStatusBody, converts it to an ISDPMessage, and sends it
     * straight on the conversation, so the login check in sendMessage does not apply.
     */
    @Override
    public void sendCtlMessage(String pram) {
        LiveNetworkStatusBody ctlMessageBody = new LiveNetworkStatusBody();
        ctlMessageBody.setParam(pram);

        IMMessage ctlMessage = new IMMessage(ctlMessageBody);
        ISDPMessage isdpctlMessage = MessageTransfer.translate(ctlMessage);
        IConversation conversation = getConversation();
        // Without a conversation the control message is dropped silently.
        if (conversation != null) {
            conversation.sendMessage(isdpctlMessage);
        }
    }
}
