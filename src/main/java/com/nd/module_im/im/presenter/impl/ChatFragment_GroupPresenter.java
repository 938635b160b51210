/*
 * Group chat presenter built on the personal chat one: the conversation is a group conversation,
 * the title carries the local member count, and unread @-me entries reach the view before the base
 * marks everything read. loadGroupMember reads the group from the local group store on an IO
 * thread and retitles the view on the main thread. onDestroy cancels that read after the base's
 * cleanup.
 */
package com.nd.module_im.im.presenter.impl;

import android.text.TextUtils;
import android.view.Menu;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群聊的P层：会话为群组会话，标题带群成员数，进入时未读的@我消息交给界面提示
 */
public class ChatFragment_GroupPresenter extends ChatFragmentPresenter implements IChatFragment_GroupPresenter {
    /**
     * The attached view cast to the group interface; the base's own mView still drives the shared
     * logic.
     */
    private IChatFragment_GroupPresenter.IView mView;
    private Subscription mMemberSub;
    /**
     * Zero until loadGroupMember delivers members; while it is zero the title has no count.
     */
    private int mMemberCount;

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        ParamUtils.checkInstanceOf(view, IChatFragment_GroupPresenter.IView.class,
                "ChatFragment_GroupPresenter should bind IChatFragment_GroupPresenter.IView.");
        mView = (IChatFragment_GroupPresenter.IView) view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMemberSub != null) {
            mMemberSub.unsubscribe();
        }
    }

    @Override
    public void initConversation(String conversationId) {
        // Unlike the base, no entity type is inferred and mContactId is not filled from the
        // conversation; without a loaded conversation a group conversation is created from
        // mContactId.
        mConversation = _IMManager.instance.getConversation(conversationId);
        if (mConversation == null) {
            mConversation = MessageEntity.GROUP.getConversation(mContactId);
        }
        afterInitConversation();
    }

    /**
     * 未读的@我消息在标为已读前交给界面
     */
    @Override
    public void afterInitConversation() {
        if (mConversation == null) {
            return;
        }
        // The @ list is copied before super.afterInitConversation marks messages read; a missing
        // or invalid extension gives an empty list.
        IConversationExt_At ext = mConversation.getExtraInfo(IConversationExt_At.class);
        ArrayList<AtMeInfo> atMsgList = new ArrayList<>();
        if (ext != null && ext.isValid()) {
            atMsgList.addAll(ext.getAtMsgList());
        }
        // Called even with an empty list, so the view always gets its tip data.
        mView.initTipOperator(atMsgList);
        super.afterInitConversation();
    }

    @Override
    public void loadGroupMember() {
        if (TextUtils.isEmpty(mContactId)) {
            return;
        }
        mMemberSub = Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                // mContactId must be a numeric group ID; a non-numeric one makes parseLong throw,
                // and that failure reaches onError.
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(mContactId));
                // An unknown group emits null, which onNext ignores.
                subscriber.onNext(group == null ? null : group.getMembers());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupMember>>() {
                    @Override
                    public void onCompleted() {
                        // Cleared on completion or error, so onDestroy cancels only a read still
                        // running.
                        mMemberSub = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMemberSub = null;
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<GroupMember> members) {
                        if (members != null && mView != null) {
                            mMemberCount = members.size();
                            mView.getTvTitle().setText(getChatNameString());
                        }
                    }
                });
    }

    /**
     * 群空间不在程序中，不加菜单项
     */
    @Override
    public void addGroupZoneMenuItem(Menu menu) {
    }

    @Override
    public void setGetNameSubNull() {
        clearNameSub();
    }

    @Override
    public String getChatNameString() {
        String name = super.getChatNameString();
        // Appends the count: "Team" with 12 members becomes "Team(12)".
        return mMemberCount > 0 ? name + "(" + mMemberCount + ")" : name;
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.GROUP;
    }

    /**
     * 打开群详情页面
     */
    @Override
    public void gotoDetail() {
        // Opens the group detail page with the group ID as the gid query parameter.
        AppFactory.instance().goPage(mView.getHostActivity(), IMComConfig.PAGE_GROUP_DETAIL + "?gid=" + mContactId);
    }
}
