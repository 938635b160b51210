/*
 * Base of chat-list title-bar items; an item's identity is tied to its concrete class.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;

/**
 * 会话列表标题栏的菜单项
 */
public abstract class TitleMenu_Base {
    public abstract String getLabel(Context ctx);

    /**
     * @return 菜单项的图标资源
     */
    public abstract int getIcon();

    public abstract void onClick(Context context);

    /**
     * @return MenuItem的显示方式（SHOW_AS_ACTION_*）
     */
    public abstract int getShowAsAction();

    /**
     * @return 菜单项在配置（im_nav_menu_sort）中的名字
     */
    public abstract String getSortName();

    /**
     * @return 菜单项的id，同一种菜单项相同
     */
    public int getId() {
        // Every instance of one subclass shares this id, which is derived from the hash of the
        // class name.
        return getClass().getName().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by exact runtime class. Two instances of the same item are equal, and a
        // subclass never equals its parent. hashCode uses getId, which keeps it consistent with
        // this.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
