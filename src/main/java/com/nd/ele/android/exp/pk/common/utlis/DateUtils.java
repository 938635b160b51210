/*
 * Turns a count of seconds into text built from string resources, using the minutes-and-seconds
 * pattern only when at least one whole minute is present.
 */
package com.nd.ele.android.exp.pk.common.utlis;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class DateUtils {

    public DateUtils() {
    }

    /**
     * 格式化成绩
     *
     * @param mills 秒数
     * @return 格式化成绩时间
     */
    public static String formatCostTime(long mills) {
        // For 125 seconds: 125 % 60 = 5 and 125 / 60 = 2.
        int secPart = (int) (mills % 60);
        int minPart = (int) (mills / 60);

        return minPart > 0 ? String.format(AppContextUtil.getString(R.string.ele_exp_pk_time_m_s), minPart, secPart)
                : String.format(AppContextUtil.getString(R.string.ele_exp_pk_time_s), secPart);
    }
}
