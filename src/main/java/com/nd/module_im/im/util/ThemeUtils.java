package com.nd.module_im.im.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

/**
 * 皮肤中的资源
 */
public class ThemeUtils {
    /**
     * 菜单项的图标取皮肤中的resId
     */
    public static void setMenuIconFromSkin(MenuItem menuItem, int resId) {
        Drawable drawable = CommonSkinUtils.getDrawable(resId);
        if (drawable != null) {
            menuItem.setIcon(drawable);
        }
    }
}
