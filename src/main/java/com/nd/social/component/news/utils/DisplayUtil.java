/*
 * Decides right-to-left handling: true only when the default language code contains "ar" and the
 * API level is at least 17.
 */
package com.nd.social.component.news.utils;

import android.os.Build;

import java.util.Locale;

public class DisplayUtil {

    public static boolean isRtlLanguage() {
        String lan = Locale.getDefault().getLanguage();
        return lan != null && lan.contains("ar") &&  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1);
    }
}
