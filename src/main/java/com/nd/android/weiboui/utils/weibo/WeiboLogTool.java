/*
 * Writes the microblog screens' messages to Android's log at error level.
 */
package com.nd.android.weiboui.utils.weibo;

import android.util.Log;

/**
 * 微博界面的错误日志
 */
public final class WeiboLogTool {

    private WeiboLogTool() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
