/*
 * One title-bar menu item; both its label and its click depend on the contact being chatted with.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import android.app.Activity;
import android.content.Context;

/**
 * 聊天界面标题栏菜单的一项
 */
public interface IChatTopMenu {
    /**
     * @param contactId 聊天对象
     */
    String getLabel(Context context, String contactId);

    void onClick(Activity activity, String contactId);
}
