/*
 * Builds the message that explains why a course cannot be studied, checking access first and prior
 * courses second, and optionally also shows it as a short Toast.
 */
package com.nd.hy.android.course.utils;

import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 课程不能学习时的提示：未取得学习资格时需先报名；有前置课程未完成时需先完成前置课程；能学习时为空
 */
public final class CourseEnrollUtil {

    private CourseEnrollUtil() {
    }

    /**
     * @param showToast 为 true 时同时以 Toast 提示
     */
    public static String getUnLearnTip(String courseId, Boolean isAccessed, int registType, int statusCode,
                                       String priorTitle, int unlockType, Boolean isPassAllPrior, boolean showToast) {
        String tip = "";
        // A null isAccessed counts as no access, so the enroll tip wins even when prior courses
        // are unfinished. Only with access does unlockType above 0 with a null or false
        // isPassAllPrior give the prior tip, filled with priorTitle. Otherwise the result is ""
        // and no Toast is shown.
        if (!Boolean.TRUE.equals(isAccessed)) {
            tip = AppContextUtil.getString(R.string.course_unlearn_need_enroll);
        } else if (unlockType > 0 && !Boolean.TRUE.equals(isPassAllPrior)) {
            tip = AppContextUtil.getString(R.string.course_unlearn_need_prior, priorTitle);
        }
        if (showToast && !tip.isEmpty()) {
            Toast.makeText(AppContextUtil.getContext(), tip, Toast.LENGTH_SHORT).show();
        }
        return tip;
    }
}
