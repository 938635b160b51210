/*
 * Re-exposes the platform UC client's inherited user helpers here; the private constructor blocks
 * instances.
 */
package com.nd.hy.android.course.utils;

/**
 * 当前登录的用户（getUserId 未登录时为 "0"，isUserLogin）
 */
public final class UCManagerUtil extends com.nd.sdp.android.uc.client.util.UCManagerUtil {

    private UCManagerUtil() {
    }
}
