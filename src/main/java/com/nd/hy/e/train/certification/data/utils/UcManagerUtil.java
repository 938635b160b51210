package com.nd.hy.e.train.certification.data.utils;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.content.CsManager;

public final class UcManagerUtil {

    private UcManagerUtil() {
    }

    public static boolean isUserLogin() {
        return UCManagerUtil.isUserLogin();
    }

    public static String getUserId() {
        return UCManagerUtil.getUserId();
    }

    /**
     * @return 当前用户头像的地址（内容服务中以用户 id 存放）
     */
    public static String getUserAvatar() {
        return CsManager.getDownCsUrlByRangeDen(getUserId());
    }
}
