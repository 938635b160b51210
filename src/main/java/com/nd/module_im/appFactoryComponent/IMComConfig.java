/*
 * Reads IM settings from the app factory's page configuration. Each getter looks up a property on
 * one IM page and turns it into a PageUri or a boolean. Component checks ask AppFactory whether a
 * component is present.
 */
package com.nd.module_im.appFactoryComponent;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * IM组件及其页面的配置属性
 */
public class IMComConfig {
    /**
     * Page URIs used as lookup keys into the page configuration.
     */
    static final String PAGE_FRIEND_LIST = "cmp://com.nd.social.im/friend_list";
    public static final String PAGE_GROUP_DETAIL = "cmp://com.nd.social.im/group_detail";
    static final String PAGE_CHAT = "cmp://com.nd.social.im/chat";
    static final String PAGE_ORG_TREE = "cmp://com.nd.social.im/org_tree";
    private static final String COMPONENT_EMOTION_MALL = "com.nd.social.emotionmall";

    /**
     * @return 应用中是否有该组件
     */
    public static boolean isComponentAvailable(String componentId) {
        // An empty or null id gives false without asking AppFactory.
        return !TextUtils.isEmpty(componentId) && AppFactory.instance().componentExist(componentId);
    }

    /**
     * @return 配置的添加好友页面（friend_list页的im_add_friend_page），没有配置时为null
     */
    public static PageUri getAddFriendPage() {
        String page = getPageProperty(PAGE_FRIEND_LIST, "im_add_friend_page");
        // An empty property counts as not configured.
        return TextUtils.isEmpty(page) ? null : new PageUri(page);
    }

    /**
     * @return 发起群聊是否用高级入群验证（group_detail页的use_advanced_group_verification）
     */
    public static boolean isUseAdvancedGroupVerification() {
        // Boolean.parseBoolean gives true only for "true", in any letter case, so a missing
        // property or "yes" reads as false.
        return Boolean.parseBoolean(getPageProperty(PAGE_GROUP_DETAIL, "use_advanced_group_verification"));
    }

    /**
     * @return 是否支持阅后即焚（chat页的im_support_burn_message）
     */
    public static boolean isSupportMsgBurn() {
        // Defaults to off when the chat page lacks the property.
        return Boolean.parseBoolean(getPageProperty(PAGE_CHAT, "im_support_burn_message"));
    }

    /**
     * @return 搜人时是否在整个虚拟组织中搜（org_tree页的im_orgtree_vorg_merge）
     */
    public static boolean isSearchUserFromWholeVOrg() {
        return Boolean.parseBoolean(getPageProperty(PAGE_ORG_TREE, "im_orgtree_vorg_merge"));
    }

    /**
     * @return 是否显示人员的组织代码（org_tree页的im_org_code_visable）
     */
    public static boolean isOrgCodeVisable() {
        return Boolean.parseBoolean(getPageProperty(PAGE_ORG_TREE, "im_org_code_visable"));
    }

    /**
     * @return 应用中是否有表情商城
     */
    public static boolean hasSmileyMall() {
        return isComponentAvailable(COMPONENT_EMOTION_MALL);
    }

    /**
     * @return 页面的属性，没有时为null
     */
    static String getPageProperty(String pageUrl, String key) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getPageConfigBean(pageUrl);
        // A page with no config bean and a bean without the key both give null.
        return bean == null ? null : bean.getProperty(key, null);
    }
}
