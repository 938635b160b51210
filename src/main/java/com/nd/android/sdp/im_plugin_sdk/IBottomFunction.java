/*
 * Contract for one entry of the chat input bar's more panel: a label, an icon resource and a click
 * action.
 */
package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;

/**
 * 聊天输入栏“更多”面板中的一项功能
 */
public interface IBottomFunction {
    String getLabel(Context ctx);

    /**
     * @return 功能的图标
     */
    int getAppResId();

    void onClick(Context context);
}
