/*
 * Lets a chat screen supply its own long-press listener for the full-size picture viewer.
 */
package com.nd.module_im.viewInterface.chat.picture;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;

/**
 * 自己决定长按大图菜单的聊天界面
 */
public interface IPictureLongClickListener {
    PluginPictureLongClickListener getLongClickListener();
}
