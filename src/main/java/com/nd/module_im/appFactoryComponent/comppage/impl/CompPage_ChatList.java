/*
 * Reads the chat list page's settings from the framework config stored under PAGE_URL. Each getter
 * fetches the config bean again on every call. When no bean exists, each getter falls back to its
 * default: true for the contact tab and more menu, false for the top buttons, and null or an empty
 * list for the rest.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会话列表页(chat_list)的配置属性
 */
public class CompPage_ChatList {
    /**
     * Key of this page's config bean; getBean looks it up on every call, and no value is cached.
     */
    public static final String PAGE_URL = "cmp://com.nd.social.im/chat_list";

    /**
     * @return 会话列表顶部是否显示联系人入口（im_show_contact_tab）
     */
    public static boolean getShowContactTabInRecentList() {
        return getBool("im_show_contact_tab", true);
    }

    /**
     * @return 是否显示“更多”菜单（im_recent_more_menu_visible）
     */
    public static boolean getRecentMoreMenuVisable() {
        return getBool("im_recent_more_menu_visible", true);
    }

    /**
     * @return “更多”按钮的图片资源名（im_recent_more_icon），没有时为空
     */
    public static String getMoreIconResName() {
        IConfigBean bean = getBean();
        return bean == null ? null : bean.getProperty("im_recent_more_icon", null);
    }

    /**
     * @return 右上角是否显示通讯录按钮（im_chatlist_top_btn_visible）
     */
    public static boolean getRecentContactRightBtnVisible() {
        return getBool("im_chatlist_top_btn_visible", false);
    }

    /**
     * @return 右上角是否显示全部已读按钮（im_recent_all_readed_visible）
     */
    public static boolean getRecentAllReadVisable() {
        return getBool("im_recent_all_readed_visible", false);
    }

    /**
     * @return 点击通讯录打开的页面（im_contact_click），没有配置时为null
     */
    public static PageUri getContactClickPageUri() {
        IConfigBean bean = getBean();
        String page = bean == null ? null : bean.getProperty("im_contact_click", null);
        // An empty configured string is treated the same as a missing one and yields null.
        return TextUtils.isEmpty(page) ? null : new PageUri(page);
    }

    /**
     * @return “更多”菜单项的顺序（im_nav_menu_sort的各im_nav_menu_item）
     */
    @SuppressWarnings("unchecked")
    public static List<String> getNavMenuSort() {
        List<String> sort = new ArrayList<>();
        IConfigBean bean = getBean();
        // The value is expected to be a list of maps; anything else leaves the result empty.
        Object items = bean == null ? null : bean.getProperties().get("im_nav_menu_sort");
        if (items instanceof List) {
            for (Object item : (List<Object>) items) {
                if (item instanceof Map) {
                    // Entries that are not maps are skipped and order is kept; for example,
                    // [{im_nav_menu_item:"a"}, "x", {im_nav_menu_item:"b"}] gives ["a","b"], while
                    // a map without the key adds the string "null".
                    sort.add(String.valueOf(((Map<String, Object>) item).get("im_nav_menu_item")));
                }
            }
        }
        return sort;
    }

    private static boolean getBool(String key, boolean defaultValue) {
        IConfigBean bean = getBean();
        return bean == null ? defaultValue : bean.getPropertyBool(key, defaultValue);
    }

    private static IConfigBean getBean() {
        return AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_URL);
    }
}
