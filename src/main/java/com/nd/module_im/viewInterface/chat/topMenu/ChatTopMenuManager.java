/*
 * Builds the title-bar menu for a kind of chat screen; the one shared instance holds no state.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import com.nd.module_im.appFactoryComponent.IMComConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种聊天界面的标题栏菜单：群聊在支持阅后即焚时可切换阅后即焚
 */
public class ChatTopMenuManager {
    private static final ChatTopMenuManager INSTANCE = new ChatTopMenuManager();

    public static ChatTopMenuManager getInstance() {
        return INSTANCE;
    }

    public List<IChatTopMenu> buildChatTopMenu(ChatTopMenuType type) {
        List<IChatTopMenu> menus = new ArrayList<>();
        // Only Group and BurnMsgGroup get the burn toggle, and only when the component config
        // supports read-and-burn; otherwise the new list stays empty.
        if ((type == ChatTopMenuType.Group || type == ChatTopMenuType.BurnMsgGroup) && IMComConfig.isSupportMsgBurn()) {
            menus.add(new ChatTopMenu_Burn());
        }
        return menus;
    }
}
