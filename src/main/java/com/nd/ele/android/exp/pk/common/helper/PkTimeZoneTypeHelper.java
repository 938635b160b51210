/*
 * Works out which phase a PK is in (waiting, started or finished) and how many seconds are left,
 * by comparing server time with the parsed start and end times.
 */
package com.nd.ele.android.exp.pk.common.helper;

import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * PK 的时段与剩余时间（按服务端时间；空的开始或结束时间为不限）
 */
public final class PkTimeZoneTypeHelper {

    private PkTimeZoneTypeHelper() {
    }

    /**
     * The start check comes first. A PK whose start is still in the future is WAITING even if its
     * end time has already passed.
     */
    public static PkTimeZoneType getPkTimeZoneType(String startTime, String endTime) {
        long now = ServerTimeUtils.getServerTimeMillis();
        // An empty start time counts as already started. For example, with now=1000 ms and
        // start=2000 ms the result is WAITING.
        if (!TextUtils.isEmpty(startTime) && now < TimeUtils.formatLong(startTime)) {
            return PkTimeZoneType.WAITING;
        }
        // The end bound is inclusive: when now equals the end time the result is FINISH. An empty
        // end time never finishes.
        if (!TextUtils.isEmpty(endTime) && now >= TimeUtils.formatLong(endTime)) {
            return PkTimeZoneType.FINISH;
        }
        return PkTimeZoneType.START;
    }

    /**
     * @return 未开始时到开始、进行中到结束的秒数；不限结束或已结束时为 -1
     */
    public static long getSurplusTime(PkTimeZoneType type, String startTime, String endTime) {
        long now = ServerTimeUtils.getServerTimeMillis();
        if (type == PkTimeZoneType.WAITING) {
            // Integer division drops the fractional seconds, so 1999 ms left gives 1. Max keeps
            // the result at 0 or more when the start has just passed.
            return Math.max((TimeUtils.formatLong(startTime) - now) / 1000, 0);
        }
        if (type == PkTimeZoneType.START && !TextUtils.isEmpty(endTime)) {
            return Math.max((TimeUtils.formatLong(endTime) - now) / 1000, 0);
        }
        // Reached for FINISH, and for START when the end time is empty.
        return -1;
    }
}
