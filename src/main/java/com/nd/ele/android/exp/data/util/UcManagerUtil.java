/*
 * Subclass with a private constructor. It only gives access to the inherited static helpers, such
 * as getUserId, under this package's name.
 */
package com.nd.ele.android.exp.data.util;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * 作答播放器取当前用户（学习模块共同的 UCManagerUtil）
 */
public class UcManagerUtil extends UCManagerUtil {

    /**
     * Private, so no instance can be made. Callers use the inherited static methods through the
     * class name.
     */
    private UcManagerUtil() {
    }
}
