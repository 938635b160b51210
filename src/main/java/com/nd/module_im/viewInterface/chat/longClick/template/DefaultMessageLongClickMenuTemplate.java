/*
 * Default long-press menu: copy, forward, collect and delete, shown in that order.
 */
package com.nd.module_im.viewInterface.chat.longClick.template;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.impl.ChatListLongClickMenu_Collect;
import com.nd.module_im.viewInterface.chat.longClick.impl.ChatListLongClickMenu_Copy;
import com.nd.module_im.viewInterface.chat.longClick.impl.ChatListLongClickMenu_Delete;
import com.nd.module_im.viewInterface.chat.longClick.impl.ChatListLongClickMenu_Forward;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 默认的消息长按菜单：复制、转发、收藏、删除
 */
public class DefaultMessageLongClickMenuTemplate implements IMessageLongClickMenuTemplate {
    @Override
    public List<IChatListLongClickMenu> getMenus() {
        // Each call builds new items in a fresh ArrayList. Wrapping the fixed-size Arrays.asList
        // lets a caller add or remove items without touching any other call's list.
        return new ArrayList<IChatListLongClickMenu>(Arrays.asList(new ChatListLongClickMenu_Copy(),
                new ChatListLongClickMenu_Forward(), new ChatListLongClickMenu_Collect(), new ChatListLongClickMenu_Delete()));
    }
}
