/*
 * Contract between a chat screen and its presenter. The view supplies the host activity, adapter,
 * bottom bar and title, and it is told when messages change or the conversation has loaded. The
 * presenter holds the contact, conversation, message list and unread count. ChatFragment calls
 * onViewAttached first, then setContact, then initConversation.
 */
package com.nd.module_im.im.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.adapter.ChatAdapter;
import com.nd.module_im.im.widget.ChatBottomView;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天界面的P层：一个会话的消息、发送与收到的消息
 */
public interface IChatFragmentPresenter {
    interface IView {
        Activity getHostActivity();

        ChatAdapter getAdapter();

        ChatBottomView getBottomView();

        TextView getTvTitle();

        void jumpActivityForResult(Intent intent, int requestCode);

        /**
         * 会话的消息有变化
         *
         * @param scrollToBottom 是否滚到最新一条
         */
        void onMessagesChanged(boolean scrollToBottom);

        /**
         * 会话与其消息已载入，可检查未读与@提示
         */
        void onConversationLoaded();
    }

    /**
     * ChatFragment calls this right after creating the presenter, before any other method.
     */
    void onViewAttached(IView view);

    void onDestroy();

    /**
     * @param contactId 聊天对象的uri（群组为群组id）
     * @param name      聊天对象的名字，不知道时为空
     */
    void setContact(String contactId, String name);

    String getContactId();

    /**
     * 取得会话（没有时按聊天对象新建），再载入消息
     */
    void initConversation(String conversationId);

    /**
     * Continues loading after a new conversation receives its id; ChatFragment calls it when the
     * id broadcast for its contact arrives.
     */
    void afterInitConversation();

    IConversation getConversation();

    /**
     * @return 显示的消息，按时间先后
     */
    List<ISDPMessage> getSdpMessages();

    /**
     * 载入更早的一页消息
     *
     * @return 是否还有更早的消息
     */
    boolean loadMoreMessages();

    void sendMessage(ISDPMessage message);

    /**
     * @return 进入聊天时的未读消息数
     */
    int getUnreadMessageAmount();

    /**
     * ChatFragment sets 0 once the unread tip is tapped or the user interacts.
     */
    void setUnreadMessageAmount(int amount);

    /**
     * @return 标题显示的聊天对象名字
     */
    String getChatNameString();

    ContactCacheType getContactCacheType();

    IChatBottomFactory getBottomMenusFactory();

    /**
     * @return 文字是否可触发飘落特效
     */
    boolean isSupportLift();

    /**
     * 打开聊天对象的详情
     */
    void gotoDetail();

    /**
     * @return 收到的消息已另行处理、不在列表中显示时为true
     */
    boolean specialProcess(ISDPMessage message);
}
