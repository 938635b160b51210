/*
 * Extends the chat presenter contract for official-account chats: the view also receives the
 * conversation with its loaded menu list, and the presenter can register a status observer.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IChatFragment_PspPresenter extends IChatFragmentPresenter {
    public static interface IView extends IChatFragmentPresenter.IView{
        void initPspMenuView(IConversation mConversation, List<OfficialAccountMenu> menuTemp);
    }

    /**
     * OA服务号 订阅状态监听者
     */
    void initIOAStatusObserver();
}
