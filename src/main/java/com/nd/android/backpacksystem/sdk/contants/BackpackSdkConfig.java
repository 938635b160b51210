/*
 * Builds the backpack service base address from the environment.
 */
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 背包服务的地址：${backpack_host}/v0.1
 */
public final class BackpackSdkConfig {

    private BackpackSdkConfig() {
    }

    public static String getEnvironmentUrl() {
        // A missing "backpack_host" yields just "/v0.1"; a host X gives "X/v0.1".
        return AppFactory.instance().getEnvironment("backpack_host", "") + "/v0.1";
    }
}
