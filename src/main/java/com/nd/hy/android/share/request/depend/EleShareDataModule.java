/*
 * Fixes the share platform as a constant: getPLATFORM returns FORMAL on every call, and there is
 * no setter to change it.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.request.config.EleUrlSharePlatform;

/**
 * 分享模块的依赖配置：所在平台为正式平台
 */
public final class EleShareDataModule {

    private static final EleUrlSharePlatform PLATFORM = EleUrlSharePlatform.FORMAL;

    private EleShareDataModule() {
    }

    public static EleUrlSharePlatform getPLATFORM() {
        return PLATFORM;
    }
}
