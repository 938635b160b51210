/*
 * Every method returns null whatever its arguments, so the course page gets no price, discount or
 * VIP fragment and callers must accept null.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 课程的价格、优惠与会员信息：应用没有支付组件，不给这些 Fragment
 */
public final class PayUtil {

    private PayUtil() {
    }

    public static Fragment getDiscountInfoFragment(Context context, String courseId, int targetHashCode) {
        return null;
    }

    public static Fragment getPriceAndVIPInfoFragment(Context context, String courseId, int targetHashCode) {
        return null;
    }

    public static Fragment getDiscountAndOpenVipFragment(Context context, String courseId, int targetHashCode) {
        return null;
    }
}
