/*
 * Answers right-to-left checks from the layout direction of the context's current Configuration,
 * which needs API level 17 or later.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.view.View;

/**
 * 抽奖的通用判断
 */
public final class CommUtil {

    private CommUtil() {
    }

    /**
     * @return 界面是否从右到左排列
     */
    public static boolean isRtlLanguage(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
