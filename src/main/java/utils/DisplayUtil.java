/*
 * Converts dp to pixels by delegating to the social library's DisplayUtil.
 */
package utils;

import android.content.Context;

/**
 * 尺寸换算（社交模块共用）
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dip) {
        return com.nd.social.nnv.library.util.DisplayUtil.dip2px(context, dip);
    }
}
