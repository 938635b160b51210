/*
 * Sets a menu item's icon from the current skin through ThemeUtils, and skips null items.
 */
package com.nd.im.friend.ui.util

import android.view.MenuItem
import com.nd.module_im.im.util.ThemeUtils

/**
 * 菜单项的图标
 */
object MenuIconHelper {
    fun setIcon(item: MenuItem?, resId: Int) {
        if (item != null) {
            ThemeUtils.setMenuIconFromSkin(item, resId)
        }
    }
}
