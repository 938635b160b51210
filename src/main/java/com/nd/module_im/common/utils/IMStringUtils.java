/*
 * Text helpers. One colors a range of a string with a resource color. The other builds a content
 * service download URL for a file, using a thumbnail size when the given size matches one the
 * content service defines.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.smartcan.content.CsManager;

/**
 * 文字的处理
 */
public class IMStringUtils {
    /**
     * @return content中[start, end)的文字着colorId的颜色
     */
    public static SpannableString getSpannedContent(Context context, String content, int end, int colorId, int start) {
        // end comes before start in the parameter list; start must not exceed end and both must
        // lie within content, or setSpan throws.
        SpannableString spannable = new SpannableString(content);
        // Text later inserted at either edge of the range is not colored.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * @param size 缩略尺寸（内容服务给出的尺寸之一），0为原文件
     * @return 内容服务上dentryId文件的下载地址
     */
    public static String getFullImageUrl(String dentryId, int size) {
        for (CsManager.CS_FILE_SIZE fileSize : CsManager.CS_FILE_SIZE.values()) {
            if (fileSize.getSize() == size) {
                return CsManager.getDownCsUrlByRangeDen(dentryId, fileSize);
            }
        }
        // Reached when no defined size equals the argument, in which case the URL carries no size.
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }
}
