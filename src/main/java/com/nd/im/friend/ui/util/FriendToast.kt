/*
 * Shows short toasts; the resource overload resolves the string through the given context and then
 * uses the text overload.
 */
package com.nd.im.friend.ui.util

import android.content.Context
import android.widget.Toast

/**
 * 好友界面的提示
 */
object FriendToast {
    fun show(context: Context, resId: Int) {
        show(context, context.getString(resId))
    }

    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
