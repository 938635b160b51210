/*
 * Supplies a message's long-press menu list; Factory creates a fresh template on demand.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import java.util.List;

/**
 * 消息长按菜单的模板：各消息子项由此取其菜单
 */
public interface IMessageLongClickMenuTemplate {
    List<IChatListLongClickMenu> getMenus();

    interface Factory {
        IMessageLongClickMenuTemplate newTemplate();
    }
}
