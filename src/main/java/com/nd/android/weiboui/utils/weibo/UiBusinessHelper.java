/*
 * Static checks for the microblog screens. A microblog counts as local while its id is empty or
 * null.
 */
package com.nd.android.weiboui.utils.weibo;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * 微博界面的判断
 */
public final class UiBusinessHelper {

    private UiBusinessHelper() {
    }

    /**
     * @return 是否为还没发出的本地微博（还没有服务上的 id，附件是设备上的文件）
     */
    public static boolean checkIsLocalMicroblog(MicroblogInfoExt microblog) {
        // A null microblog throws NullPointerException here.
        return TextUtils.isEmpty(microblog.getId());
    }
}
