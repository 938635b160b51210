/*
 * Sets a menu icon, preferring the drawable from CommonSkinUtils and falling back to the plain
 * resource id when that returns null.
 */
package com.nd.android.im.orgtree_ui.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

public class MenuItemUtil {

    public MenuItemUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setMenuItemDrawable(MenuItem item, int drawableId) {

        Drawable drawable = CommonSkinUtils.getDrawable(drawableId);
        if (drawable != null) {
            item.setIcon(drawable);
        } else {
            item.setIcon(drawableId);
        }
    }

}
