/*
 * Supplies the input-bar functions for a given conversation; both the conversation argument and
 * the returned list are declared non-null.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 给出一个会话的输入栏“更多”功能
 */
public interface IChatBottomFactory {
    @NonNull
    List<IBottomFunction> getMenus(@NonNull IConversation conversation);
}
