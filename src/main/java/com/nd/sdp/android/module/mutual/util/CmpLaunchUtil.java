/*
 * Holds the cmp page addresses of the header menu items and opens each one by passing the caller's
 * Context and the address to EleAppFactory.goPage. Three addresses begin with a component name
 * that DependenciesCheckedUtil checks, so a caller can test the matching has…Dependency method
 * first; the search address has no such check there.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;

import com.nd.hy.android.frame.EleAppFactory;

/**
 * 头部菜单各项的页面地址
 */
public final class CmpLaunchUtil {

    public static final String SEARCH_RECOMMEND = "cmp://com.nd.sdp.component.elsearch.ele-search/search_recommend";
    public static final String QA_CENTER = "cmp://com.nd.sdp.component.ele-qa/qacenter";
    public static final String ALL_DOWNLOAD_LIST = "cmp://com.nd.sdp.component.elearning-course/alldownloadlist";
    public static final String FAQ = "cmp://com.nd.sdp.component.elearning-act/select_course_intro";

    private CmpLaunchUtil() {
    }

    public static void goSearchRecommend(Context context) {
        EleAppFactory.getInstance().goPage(context, SEARCH_RECOMMEND);
    }

    public static void goQaPage(Context context) {
        EleAppFactory.getInstance().goPage(context, QA_CENTER);
    }

    public static void goDownloadPage(Context context) {
        EleAppFactory.getInstance().goPage(context, ALL_DOWNLOAD_LIST);
    }

    public static void goFaqPage(Context context) {
        EleAppFactory.getInstance().goPage(context, FAQ);
    }
}
