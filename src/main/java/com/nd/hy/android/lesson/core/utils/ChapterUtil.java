/*
 * Row indent of 16dp per tree level, converted to pixels before multiplying: if 16dp is 32px,
 * level 3 gives 96px.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;

import com.nd.hy.android.commons.util.device.ResourceUtils;

/**
 * 目录行按层级的缩进
 */
public final class ChapterUtil {

    private static final float INDENT_DP = 16;

    private ChapterUtil() {
    }

    public static int getMarginValue(Context context, int level) {
        return ResourceUtils.dpToPx(context, INDENT_DP) * level;
    }
}
