/*
 * Caches offline course settings in a static map keyed by course id alone, so every user shares
 * one entry per course. network stores each settings object it emits, and query reads the map.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 线下课程的开班设置：network 取业务课程服务并留在本地，query 交出本地已有的（没有时不发出）
 */
public class OfflineCourseStore {

    /**
     * Only network writes here; entries are replaced, never removed.
     */
    private static final Map<String, OfflineCourseInfo> LOCAL = new HashMap<>();
    private final String mCourseId;

    private OfflineCourseStore(String courseId) {
        mCourseId = courseId;
    }

    public static OfflineCourseStore get(String courseId) {
        return new OfflineCourseStore(courseId);
    }

    public Observable<OfflineCourseInfo> query() {
        synchronized (LOCAL) {
            OfflineCourseInfo local = LOCAL.get(mCourseId);
            // Read at call time; when nothing is cached, the empty Observable completes at once
            // without emitting.
            return local == null ? Observable.<OfflineCourseInfo>empty() : Observable.just(local);
        }
    }

    public Observable<OfflineCourseInfo> network() {
        return BusinessCourseStore.service().getOfflineCourse(mCourseId).doOnNext(new Action1<OfflineCourseInfo>() {
            @Override
            public void call(OfflineCourseInfo offlineCourseInfo) {
                synchronized (LOCAL) {
                    LOCAL.put(mCourseId, offlineCourseInfo);
                }
            }
        });
    }
}
