/*
 * Builds title-bar menu items in the order configured for the chat-list page. Each configured name
 * is looked up in MENUS for a class name, and that class is created by reflection. There is one
 * shared instance, and the map is filled once when the class loads.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu;

import android.util.Log;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_Base;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * “更多”菜单项的工厂：按会话列表页的im_nav_menu_sort排列程序中有的菜单项
 */
public final class TitleMenuFactory {
    private static final String TAG = "TitleMenuFactory";
    private static final TitleMenuFactory INSTANCE = new TitleMenuFactory();
    /**
     * 配置中的名字 -> 菜单项的类
     */
    private static final Map<String, String> MENUS = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps insertion order, so with no configuration the items come out friend
        // first, then group.
        MENUS.put("friend", "com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_AddFrnd");
        MENUS.put("group", "com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_GroupChat");
    }

    private TitleMenuFactory() {
    }

    public static TitleMenuFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return 配置的各菜单项；程序中没有的略过，没有配置时为全部菜单项
     */
    public List<TitleMenu_Base> getMenus(ContactDisplayType type) {
        // The configured list must not be null; an empty list falls back to every mapped name.
        List<String> names = CompPage_ChatList.getNavMenuSort();
        if (names.isEmpty()) {
            names = new ArrayList<>(MENUS.keySet());
        }
        List<TitleMenu_Base> menus = new ArrayList<>();
        for (String name : names) {
            String className = MENUS.get(name);
            // Names with no mapping are skipped. For example, a config of group, all_read, friend
            // gives the group-chat item, then the add-friend item.
            if (className == null) {
                continue;
            }
            try {
                // newInstance needs a public no-argument constructor. A class that cannot be
                // found, built or cast is logged and left out rather than failing the whole list.
                // Duplicate names give duplicate items.
                menus.add((TitleMenu_Base) Class.forName(className).newInstance());
            } catch (Exception e) {
                Log.w(TAG, "menu " + name + " is not held: " + e);
            }
        }
        return menus;
    }
}
