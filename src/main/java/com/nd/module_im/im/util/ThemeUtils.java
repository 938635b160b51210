/*
 * Reads resources from the current skin and theme.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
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
        // Without a skin drawable the item keeps its current icon.
        if (drawable != null) {
            menuItem.setIcon(drawable);
        }
    }

    /**
     * @return 主题中属性所指的资源id，没有时为0
     */
    public static int getAttrResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so references are followed; an attribute that does not resolve
        // gives 0.
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }
}
