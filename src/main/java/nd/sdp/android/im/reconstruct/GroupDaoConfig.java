/*
 * Supplies the base URLs and avatar service name used by group features. Each getter reads its key
 * from the config service under the "com.nd.social.im" component. A non-empty value overwrites the
 * matching static field; otherwise the field's current value is returned. Because overrides are
 * written back, a value that was configured once stays in effect even if a later read returns null
 * or empty.
 */
package nd.sdp.android.im.reconstruct;

import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;

/**
 * 群组接口访问地址配置
 */
public class GroupDaoConfig {
    /**
     * Config keys, one for each getter below.
     */
    private static final String PROPERTY_IM_GROUP_ROLE_SYSTEM_H5_URL = "IM_GROUP_ROLE_SYSTEM_H5_URL";
    private static final String PROPERTY_IM_GROUP_LEVEL_H5_URL = "IM_GROUP_LEVEL_H5_URL";
    private static final String PROPERTY_IM_RECOMMEND_GROUP_URL = "IM_RECOMMEND_GROUP_URL";
    private static final String PROPERTY_ENTITY_GROUP_URL = "ENTITY_GROUP_URL";
    private static final String PROPERTY_GROUP_URL = "GROUP_URL";
    private static final String PROPERTY_GROUP_AVATAR_SERVICE = "GROUP_AVATAR_SERVICE";

    /**
     * These built-in defaults are mutable and get replaced by the first non-empty configured
     * value.
     */
    private static String GROUP_URL = "https://group-service.example/v0.2";
    /**
     * With no configured value, getGroupRecommendUrl returns this empty string rather than null.
     */
    private static String GROUP_RECOMMEND_URL = "";
    private static String GROUP_ROLE_SYSTEM_H5_BASE_URL = "http://role-pages.example";
    private static String GROUP_LEVEL_H5_BASE_URL = "http://level-pages.example";
    private static String ENTITY_GROUP_URL = "https://entity-group.example/v0.2/api";
    private static String GROUP_AVATAR_SERVICE = "im_group_file";

    public static String getGroupUrl() {
        // A null default makes a missing key come back as null, which TextUtils.isEmpty treats the
        // same as an empty value.
        String tempUrl = getProperty(PROPERTY_GROUP_URL, null);
        if (!TextUtils.isEmpty(tempUrl)) {
            GROUP_URL = tempUrl;
        }
        return GROUP_URL;
    }

    public static String getGroupRecommendUrl() {
        String tempUrl = getProperty(PROPERTY_IM_RECOMMEND_GROUP_URL, null);
        if (!TextUtils.isEmpty(tempUrl)) {
            GROUP_RECOMMEND_URL = tempUrl;
        }
        return GROUP_RECOMMEND_URL;
    }

    public static String getGroupRoleSystemH5BaseUrl() {
        String tempUrl = getProperty(PROPERTY_IM_GROUP_ROLE_SYSTEM_H5_URL, null);
        if (!TextUtils.isEmpty(tempUrl)) {
            GROUP_ROLE_SYSTEM_H5_BASE_URL = tempUrl;
        }
        return GROUP_ROLE_SYSTEM_H5_BASE_URL;
    }

    public static String getGroupLevelH5BaseUrl() {
        String tempUrl = getProperty(PROPERTY_IM_GROUP_LEVEL_H5_URL, null);
        if (!TextUtils.isEmpty(tempUrl)) {
            GROUP_LEVEL_H5_BASE_URL = tempUrl;
        }
        return GROUP_LEVEL_H5_BASE_URL;
    }

    /**
     * 读取实体群组地址
     *
     * @return 实体群组地址或预留初始值
     */
    public static String getEntityGroupUrl() {
        String tempUrl = getProperty(PROPERTY_ENTITY_GROUP_URL, null);
        if (!TextUtils.isEmpty(tempUrl)) {
            ENTITY_GROUP_URL = tempUrl;
        }
        return ENTITY_GROUP_URL;
    }

    /**
     * 获取群组头像Service名称
     *
     * @return service名称
     */
    public static String getGroupAvatarService() {
        String tempService = getProperty(PROPERTY_GROUP_AVATAR_SERVICE, null);
        if (!TextUtils.isEmpty(tempService)) {
            GROUP_AVATAR_SERVICE = tempService;
        }
        return GROUP_AVATAR_SERVICE;
    }

    private static String getProperty(String key, String defaultValue) {
        // Every lookup is scoped to the same component name, so all six keys must be configured
        // under it.
        return ConfigProxy.getService("com.nd.social.im", key, defaultValue);
    }
}
