package com.nd.module_im.viewInterface.chat.bottomMenu;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

/**
 * 聊天输入栏“更多”功能的基类
 */
public abstract class BottomFunction_Base implements IBottomFunction {
}
