/*
 * Lists the four phases an exam can be in relative to the current server time.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

/**
 * 当前时间处于考试的哪个时段：开始前（预约）、考试中、考试结束后的挑战期、已结束
 */
public enum ExamTimeZoneType {
    APPOINT,
    JOIN,
    CHALLENGE,
    FINISH
}
