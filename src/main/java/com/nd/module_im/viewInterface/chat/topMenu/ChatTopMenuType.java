/*
 * Chat screen kinds that ChatTopMenuManager builds title-bar menus for.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

/**
 * 聊天界面的种类，各有其标题栏菜单
 */
public enum ChatTopMenuType {
    Group,
    BurnMsgGroup
}
