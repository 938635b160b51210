/*
 * Runs the chat screen for an official account on top of the general chat presenter. Once the
 * conversation is resolved, the account's menu is fetched on an IO thread and handed to the view
 * on the main thread. A status observer registered with the shared OAObserverManager closes the
 * chat when this account is unsubscribed and refreshes the title when its name changes. mContactId
 * keys the menu fetch, the detail screen and the observer's matching. onViewAttached must run
 * before anything touches mView, and onDestroy cancels the menu load and unregisters the observer.
 */
package com.nd.module_im.psp.ui.presenter.impl;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragmentPresenter;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.psp.ui.presenter.IChatFragment_PspPresenter;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IEventMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天界面P层实现（服务号）
 */
public class ChatFragment_PspPresenter extends ChatFragmentPresenter implements IChatFragment_PspPresenter {

    private static final String TAG = "ChatFragment_PspPresent";
    /**
     * Same object as the view passed to onViewAttached, kept with the narrower type so the menu
     * callback can be reached; null until then.
     */
    private IChatFragment_PspPresenter.IView mView;
    /**
     * Current menu load; replaced on each initMenuSync and cancelled in onDestroy.
     */
    private Subscription subscription;
    private IOAStatusObserver mIOAStatusObserver;//服务号的状态监听者

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // Verified before the cast below, since the menu and title callbacks need the wider IView
        // interface.
        ParamUtils.checkInstanceOf(view, IChatFragment_PspPresenter.IView.class,
                "ChatFragment_PspPresenter should bind IChatFragment_PspPresenter.IView.");
        mView = (IChatFragment_PspPresenter.IView) view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending menu load keeps its result from reaching a destroyed view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The manager is a shared singleton, so the observer is unregistered here to stop account
        // events for this screen.
        if (null != mIOAStatusObserver) {
            OAObserverManager.getInstance().removeOAStatusObserver(mIOAStatusObserver);
            mIOAStatusObserver = null;
        }
    }

    @Override
    public void initConversation(String conversationId) {
        // Prefers an existing conversation. When none exists, one is obtained from the
        // public-number entity for mContactId; when one exists, its chatter URI fills a missing
        // mContactId.
        mConversation = _IMManager.instance.getConversation(conversationId);
        if (mConversation == null) {
            mConversation = MessageEntity.PUBLIC_NUMBER.getConversation(mContactId);
        } else {
            if (mContactId == null) {
                mContactId = mConversation.getChatterURI();
            }
        }

        // Follow-up setup and the menu load run only when a conversation was obtained.
        if (mConversation != null) {
            afterInitConversation();

            //初始化菜单
            initMenuSync();
        }
    }

    // 在IO线程获取服务号菜单，失败时提示
    private void initMenuSync() {
        // The fetch runs on an IO thread; success emits the list, while any exception is logged
        // and reported through onError.
        Observable<List<OfficialAccountMenu>> listObservable = Observable.create(new Observable.OnSubscribe<List<OfficialAccountMenu>>() {
            @Override
            public void call(Subscriber<? super List<OfficialAccountMenu>> subscriber) {
                try {
                    List<OfficialAccountMenu> menu = OfficialAccountWrapper.getMenuByPspUri(mContactId);
                    subscriber.onNext(menu);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable());
                    Logger.e(TAG, "initMenuSync exception");
                } finally {
                    subscriber.onCompleted();

                }
            }
        });

        // Only the latest load may deliver: a previous one still running is cancelled before
        // subscribing again.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<OfficialAccountMenu>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A menu failure only shows a toast; initPspMenuView is not called, so the current
                // menu view stays as it is.
                ToastUtils.display(mView.getHostActivity(), com.nd.module_im.R.string.im_psp_chat_get_menu_failed);
            }

            @Override
            public void onNext(List<OfficialAccountMenu> t) {
                mView.initPspMenuView(mConversation, t);
            }
        });

    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                // Builds the same options whatever conversation is passed; the camera entry uses
                // the action from the view's bottom panel, so getBottomView must be ready when
                // menus are requested.
                return new BottomMenuBuilder().enableSmallVideo().enableCamera(mView.getBottomView().getCameraAction()).enablePhoto().enableWriting().enableScrawl().build();
            }

        };
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.PSP;
    }

    @Override
    public void gotoDetail() {
        // Opens the account detail screen with mContactId under the PSP_URI extra; its result
        // returns to the view under request code 120.
        Intent intent = new Intent(mView.getHostActivity(), PspInfoActivity.class);
        intent.putExtra("PSP_URI", mContactId);
        mView.jumpActivityForResult(intent, 120);
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        // True only for event and control messages, false for every other message type.
        return message instanceof IEventMessage || message instanceof IControlMessage;
    }

    @Override
    public void initIOAStatusObserver() {
        // The observer is registered with the shared manager at the end of this method and removed
        // in onDestroy.
        mIOAStatusObserver = new IOAStatusObserver() {

            // Subscribe, uncollect, logo, menu and cancel events need no action on this screen.
            @Override
            public void onOfficialAccountSubed(nd.sdp.android.im.contact.psp.bean.
                                                       OfficialAccountDetail account) {

            }

            @Override
            public void onOfficialAccountUnsubed(OfficialAccountDetail account) {
                // A null account is ignored. Otherwise the URI is compared without regard to case,
                // and on a match the host activity, which must implement
                // ChatFragment.ChatUIInterface, is told the chat is in error.
                if (account == null) {
                    return;
                }
                if (mContactId != null &&
                        mContactId.
                                equalsIgnoreCase(account.getUri() + "")) {
                    ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
                }
            }

            @Override
            public void onOfficialAccountUnCollect(OfficialAccountDetail account) {

            }

            @Override
            public void onOfficialAccountChanged(final OfficialAccountDetail account) {
                // Events for other accounts, or events that arrive before mContactId is set, are
                // dropped; unlike the unsubscribe check, this comparison is case-sensitive.
                if (null == mContactId ||
                        !mContactId.equals(String.valueOf(account.getUri()))) {
                    return;
                }
                // 名称变化时更新标题栏
                if (mContactId.equals(String.valueOf(account.getUri()))) {
                    final OfficialAccountDetail officialAccountDetail = account;
                    // Runs on the UI thread and rewrites the title only when the name differs;
                    // e.g. a rename from A to B sets toChatUsername to B, then refreshes the title
                    // text.
                    mView.getHostActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!officialAccountDetail.getPsp_name().equals(toChatUsername)) {
                                toChatUsername = officialAccountDetail.getPsp_name();
                                mView.getTvTitle().setText(getChatNameString());
                            }
                        }
                    });
                }
            }

            @Override
            public void onOfficialAccountLogoChanged(OfficialAccountDetail account) {

            }

            @Override
            public void onOfficialAccountMenuChanged(OfficialAccountDetail account) {

            }

            @Override
            public void onOfficialAccountCanceled(long pspid) {

            }
        };

        OAObserverManager.getInstance().addOAStatusObserver(mIOAStatusObserver);


    }


}
