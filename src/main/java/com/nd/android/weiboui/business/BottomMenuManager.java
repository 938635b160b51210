/*
 * Reads comma-separated menu items from a property in the weibo component's service config and
 * answers whether an item is configured. The share check, the favorite check and ActionMenuManager
 * all go through getConfigItems, which reads the config again on each call.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博底部菜单的配置：微博组件的 weibo_bottom_menu 属性（逗号分隔，如 share,favorite），没有配置时两项都有
 */
public final class BottomMenuManager {

    private static final String WEIBO_COMPONENT_ID = "com.nd.social.weibo";
    private static final String PROPERTY_BOTTOM_MENU = "weibo_bottom_menu";

    private BottomMenuManager() {
    }

    public static boolean isWeiboShareBottomMenuConfig() {
        return isBottomMenuConfig("share");
    }

    static boolean isBottomMenuConfig(String item) {
        return getConfigItems(PROPERTY_BOTTOM_MENU, "share,favorite").contains(item);
    }

    /**
     * @return 微博组件的属性所列的项，没有配置时为 defaultValue 所列的
     */
    static List<String> getConfigItems(String property, String defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(WEIBO_COMPONENT_ID);
        // A missing config bean or an empty property falls back to defaultValue; a property such
        // as " share , ,favorite" gives [share, favorite], because items are trimmed and blank
        // ones are dropped.
        String value = bean == null ? null : bean.getProperty(property, null);
        List<String> items = new ArrayList<>();
        for (String item : (TextUtils.isEmpty(value) ? defaultValue : value).split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }
}
