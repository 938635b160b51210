package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.view.SubMenu;

import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversation;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.TitleMenuFactory;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_Base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.observer.IMObserverAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RecentContactPresenter implements IRecentContactPresenter {
    private final IView mView;
    private Subscription mGetConversationsSub;
    private boolean mHold;
    private boolean mPendingUpdate;
    private boolean mFirstLoad = true;

    /**
     * 消息的变化刷新列表，连接状态交给界面；回调都转到主线程
     */
    private final IIMObserver mIMObserver = new IMObserverAdapter() {
        @Override
        public void onIMConnectionStatusChanged(final IMConnectionStatus status) {
            onMainThread(new Action0() {
                @Override
                public void call() {
                    mView.onIMConnectionStatusChanged(status);
                }
            });
        }

        @Override
        public void onForceOffLine() {
            onMainThread(new Action0() {
                @Override
                public void call() {
                    mView.onForceOffLine();
                }
            });
        }

        @Override
        public void onMessageSend(ISDPMessage message) {
            refresh();
        }

        @Override
        public void onMessageReceived(ISDPMessage message) {
            refresh();
        }

        @Override
        public void onMessageDeleted(ISDPMessage message, String conversationId) {
            refresh();
        }

        @Override
        public void onMessageRecalled(ISDPMessage message) {
            refresh();
        }
    };

    public RecentContactPresenter(IView view) {
        mView = view;
    }

    @Override
    public void getConversations() {
        if (mFirstLoad) {
            mView.setProgressVisible(true);
        }
        if (mGetConversationsSub != null) {
            mGetConversationsSub.unsubscribe();
        }
        mGetConversationsSub = Observable.create(new Observable.OnSubscribe<List<IRecentConversation>>() {
            @Override
            public void call(Subscriber<? super List<IRecentConversation>> subscriber) {
                List<IRecentConversation> list = new ArrayList<>();
                for (IConversation conversation : _IMManager.instance.getAllConversations()) {
                    RecentConversation recent = new RecentConversation(conversation);
                    if (recent.hasMessage()) {
                        list.add(recent);
                    }
                }
                Collections.sort(list, new Comparator<IRecentConversation>() {
                    @Override
                    public int compare(IRecentConversation lhs, IRecentConversation rhs) {
                        return Long.compare(rhs.getTime(), lhs.getTime());
                    }
                });
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IRecentConversation>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.setProgressVisible(false);
                    }

                    @Override
                    public void onNext(List<IRecentConversation> list) {
                        mFirstLoad = false;
                        mView.setProgressVisible(false);
                        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ConversationDiff(mView.getSortedList(), list));
                        mView.updateList(Pair.create(diff, list));
                        updateUnreadCount(list);
                    }
                });
    }

    private void updateUnreadCount(List<IRecentConversation> list) {
        List<Observable<Integer>> counts = new ArrayList<>();
        for (IRecentConversation conversation : list) {
            counts.add(conversation.getUnreadCount());
        }
        Observable.merge(counts).reduce(0, (total, count) -> total + count).subscribe(total -> mView.setUnReadCount(total));
    }

    private void refresh() {
        onMainThread(new Action0() {
            @Override
            public void call() {
                if (mHold) {
                    mPendingUpdate = true;
                } else {
                    getConversations();
                }
            }
        });
    }

    private static void onMainThread(Action0 action) {
        AndroidSchedulers.mainThread().createWorker().schedule(action);
    }

    @Override
    public void registerImObserver() {
        _IMManager.instance.addIMObserver(mIMObserver);
    }

    @Override
    public void unregisterImObserver() {
        _IMManager.instance.removeIMObserver(mIMObserver);
    }

    @Override
    public void onDestroy() {
        if (mGetConversationsSub != null) {
            mGetConversationsSub.unsubscribe();
        }
    }

    /**
     * 加入配置的“更多”菜单项中还没有显示的（如其组件后来才可用）
     */
    @Override
    public void getDynAddSubMenu(SubMenu subMenu) {
        List<TitleMenu_Base> added = new ArrayList<>();
        List<TitleMenu_Base> shown = mView.getTitleMenus();
        for (TitleMenu_Base menu : TitleMenuFactory.getInstance().getMenus(ContactDisplayType.RECENTLIST)) {
            if (shown == null || !shown.contains(menu)) {
                added.add(menu);
            }
        }
        if (!added.isEmpty()) {
            mView.onGetDynAddSubMenu(added, subMenu);
        }
    }

    @Override
    public void holdRectContactUpdate(boolean hold) {
        mHold = hold;
        if (!hold && mPendingUpdate) {
            mPendingUpdate = false;
            getConversations();
        }
    }

    @Override
    public void scrollToNextUnreadMsg(int headerCount, int firstVisible, int lastVisible) {
        final List<IRecentConversation> list = mView.getSortedList();
        for (int i = firstVisible + 1; i < list.size(); i++) {
            if (list.get(i).getUnreadCount().toBlocking().first() > 0) {
                mView.smoothScrollToPosition(i + headerCount);
                return;
            }
        }
        mView.scrollToPosition(0);
    }

    private static class ConversationDiff extends DiffUtil.Callback {
        private final List<IRecentConversation> mOld;
        private final List<IRecentConversation> mNew;

        ConversationDiff(List<IRecentConversation> oldList, List<IRecentConversation> newList) {
            mOld = oldList;
            mNew = newList;
        }

        @Override
        public int getOldListSize() {
            return mOld.size();
        }

        @Override
        public int getNewListSize() {
            return mNew.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return mOld.get(oldItemPosition).getConversationId().equals(mNew.get(newItemPosition).getConversationId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return mOld.get(oldItemPosition).isContentSame(mNew.get(newItemPosition));
        }
    }
}
