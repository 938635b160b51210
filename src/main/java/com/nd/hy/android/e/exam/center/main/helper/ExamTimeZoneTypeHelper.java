/*
 * Decides which phase an exam is in, and how many seconds remain in that phase, by comparing
 * server time with the exam's ISO begin and end times. Times are parsed by TimeUtils.formatLong,
 * which yields 0 for empty or unparsable text. Callers first get the phase from
 * getExamTimeZoneType and then pass it to getSurplusTime with the matching times.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.text.TextUtils;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

public final class ExamTimeZoneTypeHelper {

    private ExamTimeZoneTypeHelper() {
    }

    /**
     * 以服务器时间判断考试所处时段；结束后允许作答（answer_after_exam_end）时，结束后 end_answer_time 秒内为挑战期
     */
    public static ExamTimeZoneType getExamTimeZoneType(ExamDetail examDetail) {
        // Server time rather than device time, so a wrong device clock does not shift the phase.
        long now = ServerTimeUtils.getServerTimeMillis();
        long begin = TimeUtils.formatLong(examDetail.getBeginTime());
        // A begin of 0 (missing or unparsable) skips the appointment phase entirely.
        if (begin > 0 && now < begin) {
            return ExamTimeZoneType.APPOINT;
        }
        // An exam with no end time stays in the JOIN phase indefinitely once it has begun.
        if (TextUtils.isEmpty(examDetail.getEndTime())) {
            return ExamTimeZoneType.JOIN;
        }
        long end = TimeUtils.formatLong(examDetail.getEndTime());
        if (now < end) {
            return ExamTimeZoneType.JOIN;
        }
        // getEndAnswerTime is in seconds and is scaled to milliseconds. Example: if end is
        // 10:00:00 and getEndAnswerTime is 600, the CHALLENGE phase lasts until 10:10:00, and
        // after that the result is FINISH.
        if (examDetail.isAnswerAfterExamEnd() && now < end + examDetail.getEndAnswerTime() * 1000) {
            return ExamTimeZoneType.CHALLENGE;
        }
        return ExamTimeZoneType.FINISH;
    }

    /**
     * 当前时段剩余的秒数：预约期到开始、考试中到结束、挑战期到挑战结束；已结束为 0，无结束时间为 -1
     */
    public static long getSurplusTime(ExamTimeZoneType type, String beginTime, String endTime, long endAnswerTimeMillis) {
        // Unlike the method above, the challenge window here arrives already in milliseconds, so
        // the caller must convert it.
        long now = ServerTimeUtils.getServerTimeMillis();
        long target;
        switch (type) {
            case APPOINT:
                target = TimeUtils.formatLong(beginTime);
                break;
            case JOIN:
                if (TextUtils.isEmpty(endTime)) {
                    return -1;
                }
                target = TimeUtils.formatLong(endTime);
                break;
            case CHALLENGE:
                target = TimeUtils.formatLong(endTime) + endAnswerTimeMillis;
                break;
            default:
                return 0;
        }
        // Integer division truncates, so 90 500 ms left gives 90. A target already in the past is
        // clamped to 0.
        return Math.max((target - now) / 1000, 0);
    }
}
