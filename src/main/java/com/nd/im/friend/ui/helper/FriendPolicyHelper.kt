/*
 * Reads the remark-on-request flag straight from the IM SDK's friend store, on whatever thread
 * calls check.
 */
package com.nd.im.friend.ui.helper

import nd.sdp.android.im.sdk._IMManager

/**
 * 加好友的策略
 */
object FriendPolicyHelper {
    object PolicyChecker {
        /**
         * @return 加好友时是否先设置备注名
         */
        fun check(): Boolean {
            return _IMManager.instance.myFriends.isRemarkOnRequest
        }
    }
}
