/*
 * Exposes the org-tree component's settings as static getters drawn from two sources. Six getters
 * ask a provider installed through initConfigProvider and fall back to fixed defaults when none is
 * installed. The other five read boolean properties from the application factory's config manager:
 * one from the page config bean keyed by PAGE_CHAT_ID, and four from the component config bean
 * keyed by COMP_ID. The provider lives in one static field shared by every caller. Install it
 * before any getter is read, or callers get the defaults.
 */
package com.nd.android.im.orgtree_ui;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.Map;

/**
 * 组件配置
 */
@Keep
public final class OrgTreeConfig {
    //在配置中维护的页面标识
    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/org_tree";
    //组件标识
    public static final String COMP_ID = "com.nd.sdp.component.im-orgtree-plugin";
    /**
     * Null until initConfigProvider runs. Each delegating getter checks it on every call, so
     * installing or replacing a provider changes every later answer without further setup.
     */
    private static IOrgConfigProvider mOrgConfigProvider;

    public OrgTreeConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overwrites any earlier provider, and passing null brings back the built-in defaults of every
     * delegating getter.
     */
    public static void initConfigProvider(IOrgConfigProvider configProvider) {
        mOrgConfigProvider = configProvider;
    }

    /**
     * 该接口用于获取ConfigParam用于默认获取UserInfo信息
     */
    public static Map<String, String> getUserInfoConfigParam() {
        // With no provider the caller gets null rather than an empty map, so callers must allow
        // for a missing parameter map.
        if (mOrgConfigProvider != null) return mOrgConfigProvider.getUserInfoConfigParam();
        else return null;
    }

    public static boolean isOrgCodeVisible() {
        // Org codes are shown by default when no provider is installed.
        if (mOrgConfigProvider != null) return mOrgConfigProvider.isOrgCodeVisible();
        else return true;
    }

    /**
     * @return 部门层级下的用户名字是否需要为真实姓名
     */
    public static boolean isOrgUserNameNeedRealName() {
        // Without a provider, names under a department default to real names.
        if (mOrgConfigProvider != null) return mOrgConfigProvider.isOrgUserNameNeedRealName();
        return true;
    }

    /**
     * @return 部门层级下的用户cell是否支持点击
     */
    public static boolean isOrgUserCellClickSupportConfig() {
        if (mOrgConfigProvider != null)
            return mOrgConfigProvider.isOrgUserCellClickSupportConfig();
        // Without a provider, user cells under a department are not clickable.
        return false;
    }

    /**
     * @return 是否采用增量方式获取数据
     **/
    public static boolean isSupportIncrement() {
        if (mOrgConfigProvider != null) return mOrgConfigProvider.isSupportIncrement();
        // Without a provider, data is fetched in full rather than incrementally.
        return false;
    }

    /**
     * @return 是否显示顶层节点
     */
    public static boolean isRootUserVisible() {
        if (mOrgConfigProvider != null) {
            return mOrgConfigProvider.isRootUserVisible();
        } else {
            // Without a provider, the top-level node is shown.
            return true;
        }
    }

    /**
     * 该获取是否显示通讯录部门级别中的成员数
     *
     * @return 是否显示通讯录部门级别中的成员数
     */
    public static boolean isShowUserCount() {
        // True is the default in two cases: when the page has no config bean, and when the bean
        // lacks the property, since the second argument of getPropertyBool is its fallback.
        boolean b = true;
        IConfigBean beanConfig = AppFactory.instance()
                .getConfigManager()
                .getPageConfigBean(PAGE_CHAT_ID);
        if (beanConfig != null) {
            b = beanConfig.getPropertyBool("im_org_node_show_count_config", true);
        }
        return b;
    }

    /**
     * 该获取配置组件是否支持用户标签过滤
     *
     * @return 是否支持用户标签过滤
     */
    public static boolean isNeedFilterTagMenu() {
        // This getter and the four after it follow one pattern: they read the component bean for
        // COMP_ID, and the result is false when either the bean or the property is missing.
        boolean b = false;
        IConfigBean beanConfig = AppFactory.instance()
                .getConfigManager()
                .getComponentConfigBean(COMP_ID);
        if (beanConfig != null) {
            b = beanConfig.getPropertyBool("orgtree_tag_filter", false);
        }
        return b;
    }

    /**
     * 该函数返回通过标签过滤出的用户结果是否依据组织架构展示
     *
     * @return
     */
    public static boolean showByTree() {
        boolean b = false;
        IConfigBean beanConfig = AppFactory.instance()
                .getConfigManager()
                .getComponentConfigBean(COMP_ID);
        if (beanConfig != null) {
            b = beanConfig.getPropertyBool("orgtree_tag_filter_result_show_by_tree", false);
        }
        return b;
    }

    /**
     * 该函数获取是否显示当前用户所属部门
     *
     * @return 显示返回true 否则返回false
     */
    public static boolean showCurrentUserOrg() {
        boolean b = false;
        IConfigBean beanConfig = AppFactory.instance()
                .getConfigManager()
                .getComponentConfigBean(COMP_ID);
        if (beanConfig != null) {
            b = beanConfig.getPropertyBool("orgtree_show_current_user_org", false);
        }
        return b;
    }

    /**
     * 该函数获取是否在选人界面显示节点类型
     *
     * @return true 显示 false 不显示
     */
    public static boolean showNodeType() {
        boolean result = false;
        IConfigBean beanConfig = AppFactory.instance()
                .getConfigManager()
                .getComponentConfigBean(COMP_ID);
        if (beanConfig != null) {
            result = beanConfig.getPropertyBool("show_node_type", false);
        }
        return result;
    }

    /**
     * 该函数获取是否在选人界面显示加入方式
     *
     * @return true 显示 false 不显示
     */
    public static boolean showJoinType() {
        boolean result = false;
        IConfigBean beanConfig = AppFactory.instance()
                .getConfigManager()
                .getComponentConfigBean(COMP_ID);
        if (beanConfig != null) {
            result = beanConfig.getPropertyBool("show_join_type", false);
        }
        return result;
    }
}
