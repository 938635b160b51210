/*
 * Single-constant enum whose static methods read the weibo component's menu settings through
 * BottomMenuManager.
 */
package com.nd.android.weiboui.business;

import java.util.List;

/**
 * 微博“更多”操作项的配置：微博组件的 weibo_action_menu 属性（逗号分隔：callTop 致电点赞、favorite 收藏），
 * 没有配置时两项都有
 */
public enum ActionMenuManager {
    INSTANCE;

    private static final String PROPERTY_ACTION_MENU = "weibo_action_menu";

    public static List<String> getActionMenuItems() {
        return BottomMenuManager.getConfigItems(PROPERTY_ACTION_MENU, "callTop,favorite");
    }

    /**
     * @return 底部菜单是否配有收藏
     */
    public static boolean isFavoriteBottomMenuConfig() {
        // Checks the bottom-menu property, not the action-menu one.
        return BottomMenuManager.isBottomMenuConfig("favorite");
    }
}
