/*
 * Enum singleton holding the one CmtIrtInterActionService, created when INSTANCE is initialised.
 */
package com.nd.android.cmtirt.service;

/**
 * 互动 SDK 的服务
 */
public enum CmtIrtServiceFactory {
    INSTANCE;

    private final CmtIrtInterActionService mInterActionService = new CmtIrtInterActionService();

    public CmtIrtInterActionService getCmtIrtInterActionService() {
        return mInterActionService;
    }
}
