/*
 * Presenter contract for the assistant chat, adding broadcast handling and history clearing; its
 * view adds nothing to the base.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;

/**
 * 助手（系统消息）聊天的P层
 */
public interface IChatFragment_SystemPresenter extends IChatFragmentPresenter {
    interface IView extends IChatFragmentPresenter.IView {
    }

    /**
     * 收到会话id的广播：记下正在聊天的会话
     */
    void doOnReceiveBroadcast(Intent intent);

    /**
     * 确认后清空聊天记录
     */
    void deleteHistory();
}
