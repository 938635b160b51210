/*
 * Answers whether the device has a usable network by delegating to NetUtil, keeping no state of
 * its own.
 */
package com.nd.android.flower.utils;

import android.content.Context;

import com.nd.hy.android.commons.util.net.NetUtil;

/**
 * 网络状态
 */
public final class NetworkUtils2 {

    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
