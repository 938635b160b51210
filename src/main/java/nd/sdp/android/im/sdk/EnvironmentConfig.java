package nd.sdp.android.im.sdk;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * IM服务的环境地址
 */
public class EnvironmentConfig {
    private static final String KEY_ENTITY_GROUP_URL = "im_entity_group_url";
    private static final String DEFAULT_ENTITY_GROUP_URL = "https://im-entity-group.social.web.sdp.101.com/v0.2";

    /**
     * @return 实体群组(会话)服务地址
     */
    public static String getEntityGroupUrl() {
        return AppFactory.instance().getEnvironment(KEY_ENTITY_GROUP_URL, DEFAULT_ENTITY_GROUP_URL);
    }
}
