/*
 * Hands out one shared OrgManager, created on the first call; synchronized so concurrent first
 * calls cannot create two.
 */
package com.nd.social3.org;

/**
 * 组织架构 SDK 的入口
 */
public final class Org {

    private static OrgManager sOrgManager;

    private Org() {
    }

    /**
     * @return 组织管理器，同时实现 {@link IOrgTagManager}
     */
    public static synchronized IOrgManager getIOrgManager() {
        if (sOrgManager == null) {
            sOrgManager = new OrgManager();
        }
        return sOrgManager;
    }
}
