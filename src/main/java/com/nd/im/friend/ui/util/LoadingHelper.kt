/*
 * Keeps dialogs keyed weakly by activity; hide removes and dismisses that activity's entry, and
 * does nothing when there is none.
 */
package com.nd.im.friend.ui.util

import android.app.Activity
import android.app.Dialog
import java.util.WeakHashMap

/**
 * 界面的加载框
 */
object LoadingHelper {
    private val dialogs = WeakHashMap<Activity, Dialog>()

    /**
     * 关掉该界面还开着的加载框
     */
    fun hide(activity: Activity) {
        dialogs.remove(activity)?.dismiss()
    }
}
