/*
 * Device-state helpers; network availability is passed unchanged to NetUtil.isNetworkAvailable
 * with the same context.
 */
package com.nd.smartcan.commons.util.helper;

import android.content.Context;

import com.nd.hy.android.commons.util.net.NetUtil;

/**
 * 设备状态的工具方法
 */
public final class Tools {

    private Tools() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
