/*
 * Fetches one page of rooms and keeps it in a static in-memory map shared by all instances. Each
 * store fixes its conditions at construction, and the cache key joins all of them, including the
 * user. query answers from that map without the network, while network uses the service from
 * BusinessCourseStore and caches each page it emits.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 线下课程的场次：按时间段（可无）、报名状态（-1 为全部）分页取业务课程服务并留在本地，query 交出本地已有的
 * 同样条件的一页（没有时不发出）
 */
public class OfflineCourseScreensStore {

    private static final Map<String, OfflineCourseScreens> LOCAL = new HashMap<>();

    private final String mCourseId;
    private final String mStartTime;
    private final String mEndTime;
    private final Integer mEnrollStatus;
    private final int mOffset;
    private final int mLimit;
    private final String mKey;

    private OfflineCourseScreensStore(String courseId, String userId, Calendar startTime, Calendar endTime,
                                      int enrollStatus, int offset, int limit) {
        mCourseId = courseId;
        mStartTime = format(startTime);
        mEndTime = format(endTime);
        // null makes Retrofit leave enroll_status out of the query string.
        mEnrollStatus = enrollStatus == -1 ? null : enrollStatus;
        mOffset = offset;
        mLimit = limit;
        // For example, user u1, course c9, no times, status -1, offset 0 and limit 20 give
        // u1/c9/null/null/null/0/20.
        mKey = userId + "/" + courseId + "/" + mStartTime + "/" + mEndTime + "/" + mEnrollStatus + "/" + offset + "/" + limit;
    }

    public static OfflineCourseScreensStore get(String courseId, String userId, Calendar startTime, Calendar endTime,
                                                int enrollStatus, int offset, int limit) {
        return new OfflineCourseScreensStore(courseId, userId, startTime, endTime, enrollStatus, offset, limit);
    }

    private static String format(Calendar time) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. The pattern
        // has no zone, so the time is written in the device's default zone.
        return time == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(time.getTime());
    }

    public Observable<OfflineCourseScreens> query() {
        synchronized (LOCAL) {
            OfflineCourseScreens local = LOCAL.get(mKey);
            // The lookup runs when query is called, not at subscription, so a page cached
            // afterwards is not seen by the returned Observable.
            return local == null ? Observable.<OfflineCourseScreens>empty() : Observable.just(local);
        }
    }

    public Observable<OfflineCourseScreens> network() {
        return BusinessCourseStore.service().getScreens(mCourseId, mOffset, mLimit, mStartTime, mEndTime, mEnrollStatus)
                .doOnNext(new Action1<OfflineCourseScreens>() {
                    @Override
                    public void call(OfflineCourseScreens screens) {
                        synchronized (LOCAL) {
                            // Replaces any page already stored under the same key.
                            LOCAL.put(mKey, screens);
                        }
                    }
                });
    }
}
