/*
 * Collects the base URLs of the IM services in one place. The entity-group and group URLs come
 * from GroupDaoConfig, while the friend and public-account URLs are read from app environment keys
 * with built-in defaults.
 */
package nd.sdp.android.im.sdk;

import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.reconstruct.GroupDaoConfig;

/**
 * IM服务的环境地址
 */
public class EnvironmentConfig {
    private static final String KEY_FRIEND_URL = "im_friend_url";
    private static final String DEFAULT_FRIEND_URL = "https://im-friend.example/v0.2";
    private static final String KEY_PSP_URL = "im_psp_url";
    private static final String DEFAULT_PSP_URL = "https://im-psp.example/v0.2";

    /**
     * @return 实体群组(会话)服务地址
     */
    public static String getEntityGroupUrl() {
        // Used as the base for entity-group requests, which append paths such as /conversations/
        // or /p2p_entity_groups/.
        return GroupDaoConfig.getEntityGroupUrl();
    }

    /**
     * @return 好友服务地址
     */
    public static String getFriendUrl() {
        return AppFactory.instance().getEnvironment(KEY_FRIEND_URL, DEFAULT_FRIEND_URL);
    }

    /**
     * @return 群组服务地址
     */
    public static String getGroupUrl() {
        return GroupDaoConfig.getGroupUrl();
    }

    /**
     * @return 公众号服务地址
     */
    public static String getPspUrl() {
        return AppFactory.instance().getEnvironment(KEY_PSP_URL, DEFAULT_PSP_URL);
    }
}
