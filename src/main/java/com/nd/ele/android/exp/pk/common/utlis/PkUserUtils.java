/*
 * Turns PK user data into display text and image addresses. Missing fields fall back step by step,
 * down to the numeric user id.
 */
package com.nd.ele.android.exp.pk.common.utlis;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.smartcan.content.CsManager;

/**
 * PK 中用户的显示：名字（姓名，没有时昵称，再没有时 id）、组织与头像（没有时为用户中心的头像）
 */
public final class PkUserUtils {

    private PkUserUtils() {
    }

    /**
     * A null user gives an empty name. For example, empty real name and nick name with id 42 give
     * "42".
     */
    public static String getUserName(UcUserDisplay userDisplay) {
        if (userDisplay == null) {
            return "";
        }
        if (!TextUtils.isEmpty(userDisplay.getRealName())) {
            return userDisplay.getRealName();
        }
        return TextUtils.isEmpty(userDisplay.getNickName()) ? String.valueOf(userDisplay.getUserId()) : userDisplay.getNickName();
    }

    /**
     * A null user, a null org info or a null node name all give an empty string, never null.
     */
    public static String getNodeName(UcUserDisplay userDisplay) {
        return userDisplay == null || userDisplay.getOrgExinfo() == null || userDisplay.getOrgExinfo().getNodeName() == null
                ? "" : userDisplay.getOrgExinfo().getNodeName();
    }

    /**
     * A null user gives null. An empty icon falls back to the avatar address built from the user
     * id.
     */
    public static String getIcon(UcUserDisplay userDisplay) {
        if (userDisplay == null) {
            return null;
        }
        return TextUtils.isEmpty(userDisplay.getIcon()) ? getAvatar(userDisplay.getUserId()) : userDisplay.getIcon();
    }

    /**
     * Always uses the avatar built from the user id, because a PkAnswer has no icon of its own
     * here.
     */
    public static String getIcon(PkAnswer pkAnswer) {
        return pkAnswer == null ? null : getAvatar(pkAnswer.getUserId());
    }

    /**
     * Builds the content-service download address from the decimal text of the user id.
     */
    private static String getAvatar(long userId) {
        return CsManager.getDownCsUrlByRangeDen(String.valueOf(userId));
    }
}
