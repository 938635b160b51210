/*
 * Gives SharedPreferencesUtil handles for the background video play switches: one store for the
 * switch covering all courses, another for per-course switches. Each call creates a new handle on
 * the named store.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

/**
 * 课程视频后台播放的开关：全部课程的开关与各课程的开关各存一个文件
 */
public final class BackgroundPlayUtil {

    private BackgroundPlayUtil() {
    }

    public static SharedPreferencesUtil getOpenAllUtil(Context context) {
        return new SharedPreferencesUtil(context, "course_video_background_open_all");
    }

    public static SharedPreferencesUtil getBackgroundUtil(Context context) {
        return new SharedPreferencesUtil(context, "course_video_background");
    }
}
