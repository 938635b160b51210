/*
 * Sets a menu item's icon from a drawable resource and does nothing when the item is null.
 */
package com.nd.module_cloudalbum.ui.util;

import android.view.MenuItem;

/**
 * 菜单项的图标。
 */
public final class MenuIconUtils {

    private MenuIconUtils() {
    }

    public static void setIcon(MenuItem item, int drawableRes) {
        if (item != null) {
            item.setIcon(drawableRes);
        }
    }
}
