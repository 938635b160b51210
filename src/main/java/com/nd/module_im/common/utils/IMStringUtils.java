package com.nd.module_im.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文字的处理
 */
public class IMStringUtils {
    /**
     * @return content中[start, end)的文字着colorId的颜色
     */
    public static SpannableString getSpannedContent(Context context, String content, int end, int colorId, int start) {
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
