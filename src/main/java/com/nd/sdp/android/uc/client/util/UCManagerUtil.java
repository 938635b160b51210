/*
 * Static shortcuts over UCManager for the current user's id, nickname, login state and avatar
 * address; the protected constructor allows subclasses while blocking instances from other
 * packages.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

/**
 * 当前登录用户的便捷取用（各学习模块的 UCManagerUtil 继承它）
 */
public class UCManagerUtil {

    protected UCManagerUtil() {
    }

    /**
     * @return 当前用户的 id，未登录时为 "0"
     */
    public static String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }

    public static String getNickName() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // Null when there is no current user or that user carries no user record.
        return user == null || user.getUser() == null ? null : user.getUser().getNickName();
    }

    public static boolean isUserLogin() {
        // A guest session has a current user yet counts as not logged in.
        return UCManager.getInstance().getCurrentUser() != null && !UCManager.getInstance().isGuest();
    }

    /**
     * @return 当前用户头像的地址（内容服务中以用户 id 存放）
     */
    public static String getUserAvatar() {
        return CsManager.getDownCsUrlByRangeDen(getUserId());
    }
}
