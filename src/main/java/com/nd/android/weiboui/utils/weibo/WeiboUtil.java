/*
 * Builds audio and video addresses, and a content width derived from the screen size.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.smartcan.content.CsManager;

/**
 * 微博多媒体的地址与尺寸
 */
public final class WeiboUtil {

    private WeiboUtil() {
    }

    /**
     * @return 语音或视频的地址：本地的或编辑中的为文件路径，否则为下载地址
     */
    public static String getAutioOrVideoPath(AttachInfo attachInfo, boolean isLocal, boolean isEditMode) {
        return isLocal || isEditMode ? attachInfo.getUri() : CsManager.getDownCsUrlByRangeDen(attachInfo.getUri());
    }

    /**
     * @return 屏幕宽度减去两边的边距（dimen 资源）
     */
    public static int getLayoutWithExceptMargin(Context context, int marginResId) {
        // On a 1080 px wide screen with a 30 px margin, the result is 1080 - 2 * 30 = 1020.
        return context.getResources().getDisplayMetrics().widthPixels
                - 2 * context.getResources().getDimensionPixelSize(marginResId);
    }
}
