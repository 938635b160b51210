/*
 * Converts density-independent pixels to pixels by delegating to DisplayUtil.
 */
package com.nd.module_popmenu.utils;

import android.content.Context;

import utils.DisplayUtil;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {
    public static int dip2px(Context context, float dip) {
        return DisplayUtil.dip2px(context, dip);
    }
}
