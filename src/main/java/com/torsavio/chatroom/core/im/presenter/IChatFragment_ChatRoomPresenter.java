/*
 * Contract between the live chat-room screen and its presenter. IView is what the presenter asks
 * of the screen: state banners, the message list, the adapter, the host activity and history
 * results. The outer methods cover arguments, conversation setup, sending, login and history
 * paging.
 */
package com.torsavio.chatroom.core.im.presenter;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ListView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.torsavio.chatroom.impl.im.adapter.SmartLiveChatMessageAdapter;
import com.torsavio.chatroom.impl.im.widget.HawkingLiveChatPopNewMessage;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 直播聊天室的P层：登录聊天室，收发消息，历史消息
 */
public interface IChatFragment_ChatRoomPresenter {
    /**
     * The presenter reaches the screen only through these calls.
     */
    interface IView {
        void finishActivity();

        void toast(@StringRes int stringRes);

        void showNoChatServer();

        void showLoginingChatServer();

        void showLoginSuccessChatServer();

        /**
         * 被踢出聊天室
         */
        void showForceLoginout();

        ListView getRvMessages();

        View getBottomView();

        Bundle getFragmentArguments();

        FragmentActivity getHostActivity();

        SmartLiveChatMessageAdapter getAdapter();

        void setEditValue(String s);

        /**
         * @return 是否要显示新消息提示（没有看到最后一条消息时）
         */
        boolean checkShowPopMessage();

        HawkingLiveChatPopNewMessage get_tv_new_message();

        View.OnClickListener getOnTextClick();

        boolean IsPause();

        LinearLayoutManager getLayoutManager();

        /**
         * Each history request ends in one of these three calls: messages, an error, or an empty
         * page.
         */
        void addHistroyData(List<ISDPMessage> hisDataList);

        void getHistroyDataError();

        void hasNoHistroyData();
    }

    /**
     * 从界面的参数取聊天室id
     */
    void initArguments(Bundle arguments);

    void initConversation(String conversationId);

    /**
     * ChatFragmentPresenter registers its host-activity message observer here.
     */
    void afterInitConversation();

    IConversation getConversation();

    List<ISDPMessage> getSdpMessages();

    void setSdpMessages(List<ISDPMessage> sdpMessages);

    void sendMessage(ISDPMessage message);

    /**
     * 发出控制消息（直播端网络状态）
     */
    void sendCtlMessage(String param);

    boolean isLoginSuccess();

    void loginChatRoom();

    IChatRoom getChatRoom();

    /**
     * 取聊天室的历史消息，结果交给界面
     */
    void getHistroyMessage(int limit, int offset);

    void showForbiddenString();

    /**
     * In ChatFragmentPresenter, a true result for a sent message keeps that message from being
     * forwarded to the host activity.
     */
    boolean specialProcess(ISDPMessage message);

    /**
     * 界面结束
     */
    void onFinished();

    /**
     * In ChatFragmentPresenter this unregisters the observer and drops the view.
     */
    void onDestroy();
}
