/*
 * Reads the signed-in user's organization name from UCManager and turns null into an empty string
 * for use in links.
 */
package utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 链接中所填的值
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * @return 当前用户所在组织的名字，没有时为空串
     */
    public static String getOrgName() {
        String orgName = UCManager.getInstance().getOrgName();
        return orgName == null ? "" : orgName;
    }
}
